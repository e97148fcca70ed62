/*
 * Lets JS report video progress. It clamps the reported position to the ad's duration and passes
 * it to AdCore when the play flag is 1. It answers with a status and the position it used.
 */
package com.bytedance.sdk.openadsdk.jshandler;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdCore;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class JsVideoProgressHandler extends SyncHandler<JSONObject, JSONObject> {
    private WeakReference<AdCore> adRef;

    public JsVideoProgressHandler(AdCore adCore) {
        adRef = new WeakReference<>(adCore);
    }

    public static void register(BridgeManager bridgeManager,AdCore adCore) {
        bridgeManager.addHandler(StringDecoder.decodeString(""), new JsVideoProgressHandler(adCore));
    }

    @Override
    public JSONObject handle(JSONObject params, CallContext cc) throws Exception {
        JSONObject result = new JSONObject();

        // With no AdCore left, an empty object is returned and nothing is recorded.
        if (adRef == null || adRef.get() == null) {
            return result;
        }

        // 获取AdCore
        AdCore adCore = adRef.get();
        AdModel adModel = adCore.getAdModel();
        // 从params中获取参数
        int play = Integer.MIN_VALUE;
        int progress = Integer.MIN_VALUE;

        try {
            // A missing play flag counts as 1, and a missing progress as -1, which is treated as
            // not given.
            play = params.optInt(StringDecoder.decodeString(""),1);
            progress = params.optInt(StringDecoder.decodeString(""), -1);

            int duration = 0;
            if(adModel != null) {
                duration = adModel.getDuration();
            }

            // 进度不超过时长；未给出进度时取时长
            if (progress >= 0 && duration >= 0) {
                progress = Math.min(progress, duration);
            } else if (progress < 0) {
                progress = duration < 0 ? 0 : duration;
            }

            int status = 0;
            // Any play value other than 1 skips the update and reports status -1; status 0 means
            // the progress was passed on.
            if (play == 1) {
                adCore.updateProgress(progress);
            } else {
                status = -1;
            }

            result.put(StringDecoder.decodeString(""), status);
            result.put(StringDecoder.decodeString(""), progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
