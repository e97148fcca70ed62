/*
 * Holds request parameters in insertion order and renders them as a URL-encoded query string.
 * Plain string values live in params and are filled through put. fileParams is read by toString
 * and cleared by remove. getParams hands out the live plain map, so a caller's changes show up in
 * later output.
 */
package com.mbridge.msdk.foundation.same.net.params;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.files.ParamValue;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP请求参数包装
 */
public final class RequestParams {


    /**
     * LinkedHashMap keeps keys in first-insertion order. Putting an existing key replaces its
     * value but keeps its place, which fixes the order of the output string.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    private Map<String, ParamValue> fileParams = new LinkedHashMap<>();
    private static final String TAG = "";
    public static String userKey = StringDecoder.decodeString("");
    public static String appKey = StringDecoder.decodeString("");
    public static String sessionKey = StringDecoder.decodeString("");
    public static String osKey = StringDecoder.decodeString("");
    public static String countryKey = StringDecoder.decodeString("");
    public static String screenWidthKey = StringDecoder.decodeString("");
    public static String screenHeightKey = StringDecoder.decodeString("");
    public static String authorityKey = StringDecoder.decodeString("");


    /**
     * Empty or null keys and null values are dropped silently. An empty value is kept and renders
     * as "key=".
     */
    public final void put(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    @Override
    public final String toString() {
        // 28 is only the initial capacity; the builder grows as needed.
        final StringBuilder result = new StringBuilder(28);

        try {
            // Encode url params.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // '&' goes only between entries, so the result has no leading or trailing
                // separator, as in a=1&b=2.
                if (result.length() > 0) {
                    result.append('&');
                }

                result.append(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")));
                result.append('=');
                result.append(URLEncoder.encode(entry.getValue(), StringDecoder.decodeString("")));
            }

            // Encode file params.
            for (Map.Entry<String, ParamValue> entry : fileParams.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }

                result.append(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")));
                result.append('=');
                // For file entries, only a fixed prefix plus the name of the value's type is
                // encoded; the file contents are not included.
                result.append(URLEncoder.encode(StringDecoder.decodeString("")
                        + entry.getValue().getType().getName(), StringDecoder.decodeString("")));
            }
        } catch (UnsupportedEncodingException e) {
            // On an unsupported charset, the error is logged and the partly built string is
            // returned.
            LogUtils.logError(TAG, e.getMessage());
        }

        return result.toString();
    }

    /**
     * Like toString, but it covers plain params only and takes the key/value separator from
     * StringDecoder instead of '='.
     */
    public final String buildQueryString() {
        final StringBuilder result = new StringBuilder();

        //Encode url params.
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (result.length() > 0) {
                    result.append('&');
                }

                result.append(URLEncoder.encode(entry.getKey(), StringDecoder.decodeString("")));
                result.append(StringDecoder.decodeString(""));
                result.append(URLEncoder.encode(entry.getValue(), StringDecoder.decodeString("")));
            }
        } catch (Exception e){
            // Any failure prints the stack trace, and the method returns what was built so far.
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Removes the key from both maps; an absent key changes nothing.
     */
    public final void remove(String key) {
        params.remove(key);
        fileParams.remove(key);
    }

    /**
     * 获取参数表
     *
     * @return 参数表
     */
    public final Map<String, String> getParams() {
        // Returns the internal map itself, so callers' edits change what later output contains.
        return params;
    }

}
