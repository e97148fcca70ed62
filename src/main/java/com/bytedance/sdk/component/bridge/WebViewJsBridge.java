/*
 * Connects a WebView to the bridge: configure stores the view and namespace and, unless told
 * otherwise, registers this object as a JavaScript interface so page script can call invokeMethod.
 * Outgoing calls are built as script strings and run with evaluateJavascript on the main thread,
 * posting through mainHandler when called from another thread, and doing nothing once destroyed.
 */
package com.bytedance.sdk.component.bridge;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebViewJsBridge extends BaseJsBridge {

    public WebView webView;
    public String interfaceName;

    @Override
    public Context resolveContext(BridgeConfigBuilder config) {
        // An explicit context takes precedence over the WebView's; with neither, configuration
        // cannot proceed.
        if (config.context != null) {
            return config.context;
        }
        if (config.webView != null) {
            return config.webView.getContext();
        }
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void configure(BridgeConfigBuilder b) {
        this.webView = b.webView;
        this.interfaceName = b.namespace;
        // When allowWithoutWebView is set, addInterface must be called later for page script to
        // reach this object.
        if (!b.allowWithoutWebView) {
            addInterface();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    public void addInterface() {
        assert webView != null;
        webView.addJavascriptInterface(this, interfaceName);
    }

    @Override
    public String getInterfaceName() {
        return webView.getUrl();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeInterface();
    }

    @Override
    public void sendScript(String funcName, BridgeMessage msg) {
        // For messages with extra data, the raw extra and the extra formatted through a template
        // are each Base64-encoded and substituted, together with the function name, into a second
        // template.
        if (msg != null && !TextUtils.isEmpty(msg.extra)) {
            String extra = msg.extra;
            String extraB64 = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            String unwrap = Base64.encodeToString(
                    String.format(StringDecoder.decode(""), extra).getBytes(), Base64.NO_WRAP);
            String script = String.format(StringDecoder.decode(""), unwrap, funcName, extraB64);
            evaluateScript(funcName, script);
        } else {
            super.sendScript(funcName, msg);
        }
    }

    @Override
    public void evaluateScript(String funcName) {
        String js = StringDecoder.decode("") + interfaceName + StringDecoder.decode("") + funcName
                + StringDecoder.decode("");
        evaluateScript(funcName, js);
    }

    private void evaluateScript(String funcName, final String js) {
        // Checked here and again inside the runnable, because a posted task can run after destroy.
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(js)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                try {
                    BridgeLogger.logInfo(StringDecoder.decode("") + js);
                    webView.evaluateJavascript(js, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        // WebView calls must run on the main looper thread, so other threads post the task and the
        // main thread runs it at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BridgeLogger.logInfo(TextAppendUtil.concat("", new StringBuilder(), js));
            mainHandler.post(r);
        } else {
            r.run();
        }
    }

    public void removeInterface() {
        webView.removeJavascriptInterface(interfaceName);
    }

    @JavascriptInterface
    @Override
    public void invokeMethod(String methodDetail) {
        super.invokeMethod(methodDetail);
    }

}
