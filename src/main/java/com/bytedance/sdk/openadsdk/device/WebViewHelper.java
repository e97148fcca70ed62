/*
 * Loads a URL into an SSWebView with a new header map that holds one fixed header name and value,
 * both decoded constants.
 */
package com.bytedance.sdk.openadsdk.device;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.widget.SSWebView;

import java.util.HashMap;

public class WebViewHelper {
    public static void loadUrlWithHeaders(SSWebView sSWebView, String str) {
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        sSWebView.loadUrl(str, hashMap);
    }
}
