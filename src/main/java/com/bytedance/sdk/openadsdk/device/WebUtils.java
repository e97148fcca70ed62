/*
 * Two web helpers. openUri passes a URI to AdCore only when the core is present and reports it can
 * handle the URI, and logs any Exception thrown while handling it. getUserAgentWithId extends a
 * WebView's user agent with two constants and a version number.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdCore;

public class WebUtils {
    public static void openUri(Uri uri, AdCore core) {
        if (core != null && core.canHandleUri(uri)) {
            try {
                core.handleUri(uri);
            } catch (Exception e) {
                Logger2.logNotice(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e);
            }
        }
    }

    /**
     * Returns empty for a null WebView or an empty user agent. Otherwise, for version 3, the two
     * constants and then "3" are appended to the existing string.
     */
    public static String getUserAgentWithId(WebView webView, int version) {
        if (webView == null) {
            return "";
        }
        String userAgent = webView.getSettings().getUserAgentString();
        if (TextUtils.isEmpty(userAgent)) {
            return "";
        }
        return new StringBuilder(userAgent).append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(version).toString();
    }
}
