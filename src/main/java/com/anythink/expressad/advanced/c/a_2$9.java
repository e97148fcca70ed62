/*
 * WebView listener that the loader's load methods attach just before posting the page load. It
 * maps page, error and ready-state events onto the loader's two exits. The success paths mark H5
 * ready on the view and then go through a_2.b(loader, campaign, type), which still needs every
 * other resource to be ready. Error paths call the failure exit, which reports at most once.
 */
package com.anythink.expressad.advanced.c;

import app.measurement.StringDecoder;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.anythink.expressad.advanced.js.NativeAdvancedJsUtils;

/**
 * 文件职责：WebView 回调集合，对 H5 加载成功/失败与 Ready 状态进行统一上报。
 */
final class a_2$9 extends com.anythink.expressad.atsignalcommon.a.b_2 {
    public final a_2 this$0;
    public final com.anythink.expressad.foundation.d.c_2 val$a;
    public final int val$b;

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Page finish counts as H5 ready only when s() is false; otherwise readiness waits for
        // readyState. The JS bridge connected event fires in both cases.
        if (!val$a.s()) {
            a_2.a(this$0).setH5Ready(true);
            com.anythink.expressad.advanced.a.a_2.a(val$a.Z());
            a_2.b(this$0, val$a, val$b);
        }
        NativeAdvancedJsUtils.fireOnJSBridgeConnected(view);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        StringDecoder.decodeString("");
        // The WebView's own error description becomes the failure reason.
        a_2.b(this$0, description, val$b);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        StringDecoder.decodeString("");
        error.getPrimaryError();
        // The reason is a decoded prefix plus the failing URL; the primary error code is read but
        // not reported.
        a_2.b(this$0, new StringBuilder(StringDecoder.decodeString("")).append(error.getUrl()).toString(), val$b);
    }

    @Override
    public final void readyState(WebView view, int state) {
        super.readyState(view, state);
        // State 1 is the only value treated as ready. Any other state fails the preload at once
        // with a decoded reason.
        if (state == 1) {
            a_2.a(this$0).setH5Ready(true);
            com.anythink.expressad.advanced.a.a_2.a(val$a.Z());
            a_2.b(this$0, val$a, val$b);
            return;
        }
        a_2.b(this$0, StringDecoder.decodeString(""), val$b);
    }

    public a_2$9(a_2 loader, com.anythink.expressad.foundation.d.c_2 campaign, int type) {
        this$0 = loader;
        val$a = campaign;
        val$b = type;
    }
}
