/*
 * Builds network requests from RequestParams and hands them to ComponentInitializer's queue. Each
 * path except uploadFile calls appendCommonParams to add shared parameters and a signature. The
 * query-style paths also add a timestamp and an MD5 of an access key joined to that timestamp,
 * then append params.toString() to the URL. dispatchWithListener instead sends params.toString()
 * as the request body with an extra header. An integer method picks StringBodyRequest,
 * FormBodyRequest or RawBodyRequest for 0, 1 or 2.
 */
package com.anythink.expressad.foundation.request.sender;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import text.TextBuilder;

import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.common.net.AdLoader2;
import com.anythink.expressad.foundation.common.net.DefaultRetryPolicy;
import com.anythink.expressad.foundation.common.net.Request;
import com.anythink.expressad.foundation.common.net.RetryPolicy;
import com.anythink.expressad.foundation.common.net.ComponentInitializer;
import com.anythink.expressad.foundation.common.net.SessionTracker;
import com.anythink.expressad.foundation.common.net.request.FormBodyRequest;
import com.anythink.expressad.foundation.common.net.request.RawBodyRequest;
import com.anythink.expressad.foundation.net.request.StringBodyRequest;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.out.UrlRewriter;

import java.io.File;

/**
 * @Description 请求分发处理类
 */
public class RequestSender {
    private static final String EMPTY_STRING = "";

    public Context context;

    /**
     * Holds the application context, or the AppInfo2 singleton's context when none is given, so an
     * Activity passed in is not kept.
     */
    public RequestSender(Context context) {
        if (context == null) {
            this.context = AppInfo2.getInstance().getContext();
        } else {
            this.context = context.getApplicationContext();
        }
    }

    public final void postString(String url, RequestParams params, AdLoader2 listener) {
        RetryPolicy retry = new DefaultRetryPolicy();
        try {
            if (params == null) {
                params = new RequestParams();
            }
            // appendCommonParams runs before the access key is read, so the hash sees the map as
            // it stands after those additions.
            appendCommonParams(url, params);
            String accessKey = (String) params.getStringParams().get(StringDecoder.decodeString(""));
            if (accessKey == null) {
                accessKey = EMPTY_STRING;
            }
            // One timestamp feeds both the stored time parameter and the hash, so the two stay
            // consistent: access key "k" and time 1000 hash the string "k1000". A missing key
            // hashes the timestamp alone.
            long currentTimeMillis = System.currentTimeMillis();
            params.put(StringDecoder.decodeString(""), String.valueOf(currentTimeMillis));
            String miniLoading = accessKey + currentTimeMillis;
            params.put(StringDecoder.decodeString(""), HashUtil.md5Hex(miniLoading));
        } catch (Exception e) {
            e.getMessage();
        }
        // params is not null here, because a fresh RequestParams replaces null before anything in
        // the try can fail. The encoded pairs, file names included, are joined to the URL after a
        // decoded separator.
        url = TextBuilder.fromString(url).append(StringDecoder.decodeString("")).append(params.toString()).toString();
        Request<String> request = new StringBodyRequest(0, url, null, listener);
        request.setRetryPolicy(retry);
        ComponentInitializer.enqueue(request);
    }

    /**
     * Does nothing for null params. Adds a fixed value from AppConstants and the session id as
     * text (a null id becomes "null" through concatenation). Then, if a key parameter is present,
     * it stores UrlRewriter's signature of that key and the URL, skipping an empty signature.
     */
    public void appendCommonParams(String url, RequestParams params) {
        if (params != null) {
            params.put(StringDecoder.decodeString(""), AppConstants.COMMON_PARAM_VALUE);
            String sessionKey = StringDecoder.decodeString("");
            SessionTracker.getInstance();
            params.put(sessionKey, SessionTracker.getSessionId() + EMPTY_STRING);
            String key = (String) params.getStringParams().get(StringDecoder.decodeString(""));
            if (key != null) {
                String signature = UrlRewriter.getInstance().sign(key, url);
                if (!TextUtils.isEmpty(signature)) {
                    params.put(StringDecoder.decodeString(""), signature);
                }
            }
        }
    }

    /**
     * Here the timestamp and hash are added before dispatchWithListener appends the common
     * parameters, so the hash sees only the caller's params; the params are then sent as the body,
     * not in the URL.
     */
    private void sendWithParams(int method, String url, RequestParams params, AdLoader2 listener) {
        String accessKey = (String) params.getStringParams().get(StringDecoder.decodeString(""));
        if (accessKey == null) {
            accessKey = EMPTY_STRING;
        }
        long currentTimeMillis = System.currentTimeMillis();
        params.put(StringDecoder.decodeString(""), String.valueOf(currentTimeMillis));
        String valueStr = accessKey + currentTimeMillis;
        params.put(StringDecoder.decodeString(""), HashUtil.md5Hex(valueStr));
        dispatchWithListener(method, url, params, new DefaultRetryPolicy(), listener);
    }

    private void sendWithListener(int method, String url, RequestParams params, RetryPolicy retry, AdLoader2 listener) {
        try {
            if (params == null) {
                params = new RequestParams();
            }
            appendCommonParams(url, params);
            String accessKey = (String) params.getStringParams().get(StringDecoder.decodeString(""));
            if (accessKey == null) {
                accessKey = EMPTY_STRING;
            }
            long currentTimeMillis = System.currentTimeMillis();
            params.put(StringDecoder.decodeString(""), String.valueOf(currentTimeMillis));
            String defaultUrlForEmptyA = accessKey + currentTimeMillis;
            params.put(StringDecoder.decodeString(""), HashUtil.md5Hex(defaultUrlForEmptyA));
        } catch (Exception e) {
            e.getMessage();
        }
        url = TextBuilder.fromString(url).append(StringDecoder.decodeString("")).append(params.toString()).toString();

        Request request = null;
        // 0: string body, 1: form body, 2: raw body
        switch (method) {
            case 0:
                request = new StringBodyRequest(0, url, null, listener);
                break;
            case 1:
                request = new FormBodyRequest(0, url, null, listener);
                break;
            case 2:
                request = new RawBodyRequest(0, url, null, listener);
                break;
        }

        if (request != null) {
            request.setRetryPolicy(retry);
            ComponentInitializer.enqueue(request);
        }
    }

    private void dispatchRequest(int method, String url, RequestParams params, AdLoader2 listener) {
        DefaultRetryPolicy retry = new DefaultRetryPolicy();
        dispatchWithListener(method, url, params, retry, listener);
    }

    /**
     * Unlike the query paths, this adds no timestamp or hash: it appends the common parameters,
     * sends params.toString() as the body and sets one decoded header for each request type.
     */
    private void dispatchWithListener(int method, String url, RequestParams params, RetryPolicy retry, AdLoader2 listener) {
        try {
            if (params == null) {
                params = new RequestParams();
            }

            appendCommonParams(url, params);
        } catch (Exception e) {
            e.getMessage();
        }
        Request request = null;
        // 0: string body, 1: form body, 2: raw body
        switch (method) {
            case 0:
                request = new StringBodyRequest(1, url, params.toString(), listener);
                request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                break;
            case 1:
                request = new FormBodyRequest(1, url, params.toString(), listener);
                request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                break;
            case 2:
                request = new RawBodyRequest(1, url, params.toString(), listener);
                request.addHeader(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                break;
        }
        if (request != null) {
            request.setRetryPolicy(retry);
            ComponentInitializer.enqueue(request);
        }
    }

    /**
     * Skips all parameter handling and passes the file, URL and listener to the
     * ComponentInitializer instance.
     */
    public static void uploadFile(File file, String url, AdLoader2 listener) {
        ComponentInitializer.getInstance().upload(file, url, listener);
    }
}
