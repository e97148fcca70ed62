/*
 * Configures a WebView to run scripted pages. It first removes three named script interfaces, then
 * enables JavaScript and DOM storage, lets media start without a user gesture, turns off zoom and
 * file access, and picks a layer type by platform level. Several steps are wrapped so a failure is
 * logged and setup continues, but the plain setter calls in the middle are not wrapped.
 */
package com.bytedance.sdk.openadsdk.sensor;

import app.measurement.StringDecoder;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * @description：webview配置
 */

public class WebViewHelper {

    private static void disableMediaPlaybackGesture(WebSettings settings) {
        try {
            settings.setMediaPlaybackRequiresUserGesture(false);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
    }

    private static void removeJavascriptInterfaces(WebView webView) {
        // All three removals share one try, so a throw on the first skips the other two.
        try {
            webView.removeJavascriptInterface(StringDecoder.decodeString(""));
            webView.removeJavascriptInterface(StringDecoder.decodeString(""));
            webView.removeJavascriptInterface(StringDecoder.decodeString(""));
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""), th);
        }
    }

    public static void setupWebView(WebView webView) {
        // The interfaces are removed before any setting is changed.
        removeJavascriptInterfaces(webView);
        WebSettings settings = webView.getSettings();
        disableMediaPlaybackGesture(settings);
        if (settings == null) {
            return;
        }
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
        try {
            settings.setSupportZoom(false);
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }

        // These setters have no catch. A throw from any of them leaves the later settings,
        // including the layer type and mixed-content mode, unapplied.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBlockNetworkImage(false);
        settings.setDisplayZoomControls(false);

        // File URLs are also barred from reading other file or cross-origin content through
        // scripts.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 不保存密码，关闭密码保存提示框
        settings.setSavePassword(false);
        // Level 28 and above get a hardware layer. For example, level 27 gets LAYER_TYPE_NONE.
        boolean hardwareAccelerated = Build.VERSION.SDK_INT >= 28;
        try {
            if (!hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (hardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable th) {
            Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
        // 不允许http与https混合模式
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
