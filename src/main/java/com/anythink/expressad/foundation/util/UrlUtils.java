/*
 * Static helpers that read parts of a URL string: its path, how many query parameters it has, one
 * parameter's value, and a decoded suffix appended when a decoded marker is missing. Each method
 * catches its own exceptions and falls back to a default instead of throwing, and the methods
 * share no state.
 */
package com.anythink.expressad.foundation.util;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URL;
import java.util.Set;

/**
 * Url 工具类
 */
public final class UrlUtils {

    /**
     * 返回 url 的主机路径（不带请求参数）
     * "http://host.example/b/c?v=d" -> "/b/c"
     */
    public static String getUrlPath(String url) {
        String urlPath = "";
        try {

            // Only input that URLUtil accepts goes through java.net.URL. Empty or unrecognised
            // input is returned as is, so callers may get back the whole string or null rather
            // than a path.
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                URL urll = new URL(url);
                urlPath = urll.getPath();
            } else {
                urlPath = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlPath;
    }

    public static int getQueryParamCount(String url) {
        int num = 0;
        try {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                Uri uri = Uri.parse(url);
                num = uri.getQueryParameterNames().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Appends a decoded suffix only when the URL lacks a decoded marker, picking the branch by
     * whether the parsed URI has any query parameters. Empty input, input that already holds the
     * marker, and any exception all return the URL unchanged.
     */
    public static String ensureQueryMarker(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (!url.contains(StringDecoder.decodeString(""))) {
                    Uri uri = Uri.parse(url);
                    Set<String> name = uri.getQueryParameterNames();
                    if (name == null || name.size() == 0) {
                        return url + StringDecoder.decodeString("");
                    }
                    return url + StringDecoder.decodeString("");
                }
            }
            return url;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * get the value of param
     *
     * @param url  url
     * @param name param
     */
    public static String getQueryParamValue(String url, String name) {
        String urlQuery = "";
        try {
            // For a valid URL the result is the decoded value of the first parameter called name,
            // or null if there is none. Invalid input returns the input itself, and an exception
            // leaves the empty string.
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                Uri uri = Uri.parse(url);
                urlQuery = uri.getQueryParameter(name);
            } else {
                urlQuery = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlQuery;
    }

}
