/*
 * Receives page close and error notices from the WebView client installed in initWebView. A close
 * detaches the WebView from its parent and destroys the controller, while a load error is sent
 * back through the controller, keyed by the ad id given at construction.
 */
package com.ironsource.sdk.c;

import app.measurement.StringDecoder;

import android.view.ViewGroup;

import com.ironsource.sdk.utils.Logger;

public final class PageLoadCallback implements AdResponse2.DigestOptions {

    @Override
    public final void onClosed(String reason) {
        Logger.i("", new StringBuilder(StringDecoder.decode("")).append(reason).toString());

        // A WebView with no parent causes a NullPointerException here, which is printed so that
        // destroy still runs.
        try {
            ((ViewGroup) this.controller.webView.getParent()).removeView(this.controller.webView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdWebController current = this.controller;
        synchronized (current) {
            current.destroy("", "");
        }
    }

    public PageLoadCallback(AdWebController controller, String adId) {
        this.controller = controller;
        this.adId = adId;
    }

    @Override
    public final void onLoadError(String error) {
        Logger.i("", new StringBuilder(StringDecoder.decode("")).append(error).toString());
        this.controller.sendError(this.adId, error);
    }

    public AdWebController controller;
    public String adId;
}
