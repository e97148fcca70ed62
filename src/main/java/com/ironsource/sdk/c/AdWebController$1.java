/*
 * Runnable that recreates the controller's WebView, loads a URL taken from params after passing it
 * through resolveUrl, and then sends the controller's adId to the listener under eventName. If a
 * WebView already exists, a report is filed first, but loading still goes ahead with a fresh one.
 * Any failure is sent back as an error keyed by adId and reported with the exception message.
 */
package com.ironsource.sdk.c;

import app.measurement.StringDecoder;

import com.ironsource.sdk.report.ErrorCodes;
import com.ironsource.sdk.report.ReportBuilder;
import com.ironsource.sdk.report.ReporterManager;

import org.json.JSONObject;

public final class AdWebController$1 implements Runnable {

    public AdWebController$1(AdWebController controller, String adId, JSONObject params, String eventName) {
        this.controller = controller;
        this.adId = adId;
        this.params = params;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        if (this.controller.webView != null) {
            ReporterManager.report(ErrorCodes.LOAD_WEBVIEW,
                    new ReportBuilder().add(StringDecoder.decode(""), StringDecoder.decode("")).params);
        }

        try {
            // initWebView has to run before loadUrl because it replaces controller.webView and
            // points the bridge at the new instance.
            AdWebController.initWebView(this.controller, this.adId);
            String url = AdWebController.resolveUrl(this.controller, this.params.getString(StringDecoder.decode("")));
            this.controller.webView.loadUrl(url);
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), this.controller.adId);
            this.controller.messageHandler.sendJson(this.eventName, object);
        } catch (Exception e) {
            this.controller.sendError(this.adId, e.getMessage());
            ReporterManager.report(ErrorCodes.LOAD_WEBVIEW,
                    new ReportBuilder().add(StringDecoder.decode(""), e.getMessage()).params);
        }
    }

    public AdWebController controller;
    public String adId;
    public JSONObject params;
    public String eventName;
}
