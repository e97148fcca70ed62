/*
 * Implements HttpClient by sending each HttpRequest as a GET through the DownloadConfig taken from
 * VideoContext. The result is wrapped in HttpResponseImpl, and any failure is turned into a null
 * return.
 */
package com.bykv.vk.openvk.component.video.network.response;

import strings.Strings;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bytedance.sdk.component.net.http.DownloadConfig;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response2;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestExecutor implements HttpClient {
    private DownloadConfig client;

    public HttpRequestExecutor() {
        client = null;
        // The client is read once, when the executor is built.
        client = VideoContext.getDownloadConfig();
    }

    @Override
    public AbstractResponse execute(HttpRequest httpRequest) throws IOException {
        try {
            Request.RequestBuilder builder = new Request.RequestBuilder();
            Iterator<Map.Entry<String, String>> iterator;
            // Headers with a null or empty key are skipped, and null values are sent as empty
            // strings.
            if (httpRequest.headers != null) {
                iterator = httpRequest.headers.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        String value = entry.getValue();
                        if (value == null) {
                            value = "";
                        }

                        builder.addHeader(key, value);
                    }
                }
            }

            // Always builds a GET for httpRequest.url.
            Request request = builder.url(httpRequest.url).get().build();
            Response2 response = this.client.newCall(request).execute();
            Logger2.infoArgs(Strings.decodeString(""),
                    Strings.decodeString(""), Integer.valueOf(response.code()));
            return new HttpResponseImpl(response, httpRequest);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
