/*
 * Error record for a failed ad request, with a key builder for grouping errors and a helper that
 * wraps an error code in a one-entry JSON string.
 */
package com.anythink.core.common.model;

import appender.IntAppender;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import org.json.JSONObject;

public final class RequestError {
    public String detail;
    public String extra;

    public static final int CODE_NO_FILL = 1000;
    public static final int CODE_TIMEOUT = 1001;

    /**
     * Key order is adSourceName, extra, status, then detail appended raw, so a null detail ends
     * the key with the text null.
     */
    public String buildKey() {

        StringBuilder sb = new StringBuilder();
        ParamUtils.append(sb, adSourceName, "");
        ParamUtils.append(sb, extra, "");
        IntAppender.append(sb, status, "");

        return sb.append(detail).toString();
    }

    public static final String VALUE_KEY = StringDecoder.decodeString("");

    public static String errorJson(int code) {
        JSONObject r = new JSONObject();

        try {
            r.put(VALUE_KEY, code);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return r.toString();
    }

    public String adSourceName;
    public String requestId;
    public String message;
    public long timestamp;
    public int status;
}
