/*
 * Forwards Advertisement lifecycle events to a WebView through the WindVaneBridge singleton, so
 * page script can react to show, hide, pause, resume and orientation changes. Each override calls
 * the superclass first, then sends a decoded event name. The payload is empty, except for
 * configuration changes, which send a Base64 JSON object describing the orientation. The state
 * field tracks visibility: onShow sets 1, onHide sets 0, setState stores any value, and getState
 * returns it.
 */
package com.mbridge.msdk.video.signal.campaign;

import app.measurement.StringDecoder;

import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewSignalHandler extends Advertisement {

    /**
     * Starts at 0, the same value onHide writes, until onShow or setState changes it.
     */
    private int state = 0;
    private WebView webView;

    public WebViewSignalHandler(WebView webView) {
        this.webView = webView;
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            JSONObject jSONObject = new JSONObject();
            // 2 is Configuration.ORIENTATION_LANDSCAPE
            if (configuration.orientation == 2) {
                jSONObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                jSONObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            // Flag 2 is Base64.NO_WRAP, so the payload is a single line with no trailing newline;
            // getBytes uses the platform default charset.
            String encoded = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            WindVaneBridge.getInstance().call(this.webView, StringDecoder.decodeString(""), encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final void onHide() {
        super.onHide();
        this.state = 0;
        WindVaneBridge.getInstance().call(this.webView, StringDecoder.decodeString(""), "");
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final void onPause() {
        super.onPause();
        WindVaneBridge.getInstance().call(this.webView, StringDecoder.decodeString(""), "");
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final void onResume() {
        super.onResume();
        WindVaneBridge.getInstance().call(this.webView, StringDecoder.decodeString(""), "");
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final void onShow() {
        super.onShow();
        this.state = 1;
        WindVaneBridge.getInstance().call(this.webView, StringDecoder.decodeString(""), "");
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final void setState(int i) {
        super.setState(i);
        this.state = i;
    }

    @Override // com.mbridge.msdk.video.signal.campaign.Advertisement
    public final int getState() {
        return this.state;
    }
}
