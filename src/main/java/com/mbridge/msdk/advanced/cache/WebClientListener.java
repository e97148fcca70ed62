/*
 * Watches the WebView for one campaign load and turns its signals into calls on the owning
 * NativeAdvancedLoader. The signals are the page's readyState, page finish, load errors and SSL
 * errors. On success it marks the view and a ReadyStateStore entry keyed by placement id, unit id
 * and request id as ready, then asks the loader to check readiness. Failures go through
 * setupCampaign, which fails the load and reports result 2. Each signal also sends an MRAID report
 * that carries the load start time.
 */
package com.mbridge.msdk.advanced.cache;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import app.measurement.StringDecoder;

import com.mbridge.msdk.advanced.common.ReadyStateStore;
import com.mbridge.msdk.advanced.js.NativeAdvancedJsBridge;
import com.mbridge.msdk.advanced.report.AdvancedReporter;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.mbsignalcommon.base.SignalWebViewClient;

final class WebClientListener extends SignalWebViewClient {
    public final NativeAdvancedLoader loader;
    public final CampaignEx ad;
    public final int index;
    public final long startTime;

    public WebClientListener(NativeAdvancedLoader loader,CampaignEx ad, int index, long startTime){
        this.loader=loader;
        this.ad=ad;
        this.index=index;
        this.startTime=startTime;
    }
    @Override
    public final void readyState(WebView webView, int progress) {
        super.readyState(webView, progress);
        // A readyState of 1 counts as success, and any other value fails the load.
        if (progress == 1) {
            NativeAdvancedLoader.getNativeView(loader).setH5Ready(true);
            // The key is the three ids joined with no separator, for example placement p1, unit u1
            // and request r1 give "p1u1r1".
            ReadyStateStore.setReady(NativeAdvancedLoader.getPlacementId(loader) + NativeAdvancedLoader.getUnitId(loader) + ad.getRequestId(), true);
            NativeAdvancedLoader.onH5Ready(loader,ad, index);
            AdvancedReporter.reportMraid(DeviceInfoManager.getInstance().getAppContext(), ad, NativeAdvancedLoader.getUnitId(loader), "", startTime, 1);
        } else {
            // The failure report also uses status 3, the same as the error callbacks below.
            NativeAdvancedLoader.setupCampaign(loader,ad, StringDecoder.decodeString(""), index);
            AdvancedReporter.reportMraid(DeviceInfoManager.getInstance().getAppContext(), ad, NativeAdvancedLoader.getUnitId(loader), StringDecoder.decodeString(""), startTime, 3);
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // The WebView's error description becomes the failure reason. The MRAID report appends the
        // error code and description to a decoded prefix.
        NativeAdvancedLoader.setupCampaign(loader,ad, description, index);
        AdvancedReporter.reportMraid(DeviceInfoManager.getInstance().getAppContext(), ad, NativeAdvancedLoader.getUnitId(loader), StringDecoder.decodeString("") + errorCode + description, startTime, 3);
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // The failing URL from the SSL error is appended to a decoded prefix, both as the reason
        // and in the report.
        NativeAdvancedLoader.setupCampaign(loader,ad, StringDecoder.decodeString("") + sslError.getUrl(), index);
        AdvancedReporter.reportMraid(DeviceInfoManager.getInstance().getAppContext(), ad, NativeAdvancedLoader.getUnitId(loader), StringDecoder.decodeString("") + sslError.getUrl(), startTime, 3);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Pages without the template mark become ready here when the page finishes.
        // Template-marked pages become ready only through readyState.
        if (!this.ad.isHasMBTplMark()) {
            NativeAdvancedLoader.getNativeView(loader).setH5Ready(true);
            ReadyStateStore.setReady(NativeAdvancedLoader.getPlacementId(loader) + NativeAdvancedLoader.getUnitId(loader) + ad.getRequestId(), true);
            NativeAdvancedLoader.onH5Ready(loader,this.ad, index);
            AdvancedReporter.reportMraid(DeviceInfoManager.getInstance().getAppContext(), ad, NativeAdvancedLoader.getUnitId(loader), "", startTime, 1);
        }
        // The JS bridge is attached on every page finish, whether or not the page became ready.
        NativeAdvancedJsBridge.attachTo(webView);
    }
}
