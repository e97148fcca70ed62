package com.anythink.expressad.atsignalcommon.webview;

import app.measurement.StringDecoder;

import com.anythink.expressad.atsignalcommon.windvane.WebViewCallback;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class DefaultWebViewClient implements WebViewCallback {

    public static final String TAG = StringDecoder.decodeString("");

    @Override
    public String rewriteUrl(final String url) {
        return StringDecoder.decodeString("");
    }

    @Override
    public void onBridgeCreated(final Object bridge) {
    }

    @Override
    public void onPropertyChanged(final Object variable, final String propertyName) {
    }

    @Override
    public void onRpcCall(final String rpcMethodName, final int successRpcId, final int failureRpcId) {
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
    }

    @Override
    public void onProgressChanged(final WebView view, final int progress) {
    }

    @Override
    public void loadingResourceStatus(final WebView view, final int readyState) {
    }

    @Override
    public void readyState(final WebView view, final int readyState) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return true;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
            final SslError error) {
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description,
            final String failingUrl) {
    }
}
