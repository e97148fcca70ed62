package com.bytedance.sdk.openadsdk.core.stats;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.network.DownloadResponse;
import com.bytedance.sdk.component.network.callback.DownloadListener2;
import com.bytedance.sdk.component.download.BaseDownloader;
import com.bytedance.sdk.component.download.PostRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.display.ImageManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    public static void reportEvent(Context context, String eventName, long time) {
        JSONObject jsonObject = buildEventJson(eventName, time);
        PostRequest postRequest = ImageManager.getInstance().getNetworkClient().getHttpClient().newPostRequest();
        postRequest.setUrl(DeviceInfo.buildUrl(StringDecoder.decodeString("")));
        // Because buildEventJson swallows JSONException, the body may lack any fields after one
        // that failed.
        postRequest.setStringBody(jsonObject.toString());
        // enqueue is asynchronous, so reportEvent returns before the request completes; the
        // context argument is not used.
        postRequest.enqueue(new DownloadListener2() {
            @Override
            public void onResponse(BaseDownloader baseDownloader, DownloadResponse downloadResponse) {

            }

            @Override
            public void onFailure(BaseDownloader baseDownloader, IOException e) {
                Logger2.log(StringDecoder.decodeString(""), e.getMessage());
            }
        });
    }

    /**
     * Puts four pairs: two fixed ones, the event name and the time. A JSONException stops the
     * remaining puts and returns what was already added.
     */
    private static JSONObject buildEventJson(String eventName, long time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            jsonObject.put(StringDecoder.decodeString(""), eventName);
            jsonObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            jsonObject.put(StringDecoder.decodeString(""), time);
        } catch (JSONException e) {
        }
        return jsonObject;
    }
}
