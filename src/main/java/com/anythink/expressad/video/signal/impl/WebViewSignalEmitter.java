/*
 * Forwards video lifecycle callbacks to a WebView as WindVane bridge events. Start, pause, resume
 * and close each fire a named event with an empty payload. A configuration change fires an
 * orientation event whose payload is Base64-encoded JSON. Every override calls the superclass
 * method before doing its own work. One int field holds a start flag, a pause reset or the latest
 * progress, and getDefaultState reports it.
 */
package com.anythink.expressad.video.signal.impl;

import app.measurement.StringDecoder;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewSignalEmitter extends EmptyVideoSignalListener {
    private static final String KEY_ORIENTATION = StringDecoder.decodeString("");

    private static final String EVENT_START = StringDecoder.decodeString("");

    private static final String EVENT_PAUSE = StringDecoder.decodeString("");

    private static final String EVENT_RESUME = StringDecoder.decodeString("");

    private static final String EVENT_CLOSE = StringDecoder.decodeString("");

    private static final String VALUE_PORTRAIT = StringDecoder.decodeString("");

    private static final String VALUE_LANDSCAPE = StringDecoder.decodeString("");

    private WebView webView;

    /**
     * Set to 1 on start, 0 on pause and the raw progress value on progress, so its meaning depends
     * on which callback ran last. For example, progress 40 after a start leaves 40. Resume and
     * close leave it as it is.
     */
    private int state = 0;

    public WebViewSignalEmitter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onVideoStart() {
        super.onVideoStart();
        state = 1;
        WindVaneBridge.getInstance().fireEvent(webView, EVENT_START, "");
    }

    @Override
    public final void onPause() {
        super.onPause();
        state = 0;
        WindVaneBridge.getInstance().fireEvent(webView, EVENT_PAUSE, "");
    }

    @Override
    public final void onResume() {
        super.onResume();
        WindVaneBridge.getInstance().fireEvent(webView, EVENT_RESUME, "");
    }

    @Override
    public final void onClose() {
        super.onClose();
        WindVaneBridge.getInstance().fireEvent(webView, EVENT_CLOSE, "");
    }

    @Override
    public final void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);

        try {
            JSONObject jsonObject = new JSONObject();
            // Only ORIENTATION_LANDSCAPE selects the landscape value. Portrait, square and
            // undefined orientations all send the portrait value.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                jsonObject.put(KEY_ORIENTATION, VALUE_LANDSCAPE);
            } else {
                jsonObject.put(KEY_ORIENTATION, VALUE_PORTRAIT);
            }
            // NO_WRAP keeps the encoded payload on a single line. getBytes uses the platform
            // default charset, which on Android is UTF-8.
            String et = android.util.Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            // The orientation key serves both as the JSON field name and as the bridge event name.
            WindVaneBridge.getInstance().fireEvent(webView, KEY_ORIENTATION, et);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onProgress(int progress) {
        super.onProgress(progress);
        state = progress;
    }

    @Override
    public final int getDefaultState() {
        return state;
    }
}
