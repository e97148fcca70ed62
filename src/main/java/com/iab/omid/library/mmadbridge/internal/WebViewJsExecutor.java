package com.iab.omid.library.mmadbridge.internal;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iab.omid.library.mmadbridge.adsession.ErrorType;
import com.iab.omid.library.mmadbridge.utils.d_2;

import org.json.JSONObject;

public class WebViewJsExecutor {

    private static WebViewJsExecutor instance = new WebViewJsExecutor();

    private WebViewJsExecutor() {
    }

    /**
     * Returns the instance of WebViewJsExecutor
     */
    public static final WebViewJsExecutor getInstance() {
        return instance;
    }

    /**
     * No args function.
     * Invoke javascript function without parameters.
     *
     * @param view The WebView
     */
    public void invokeNoArgs(WebView view) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url);
    }

    /**
     * Invoke javascript function with a single number argument.
     *
     * @param view The WebView
     */
    public void invokeWithNumber(WebView view, float duration) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url, duration);
    }

    /**
     * Invoke javascript function with the error type and message.
     *
     * @param view The WebView
     */
    public void invokeError(WebView view, ErrorType type, String message) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url, type.toString(), message);
    }

    /**
     * Invoke function with string argument.
     *
     * @param view   The webview
     * @param sdkUrl The string argument
     */
    public void invokeWithString(WebView view, String sdkUrl) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url, sdkUrl);
    }

    /**
     * Fills both values into a script template and loads it.
     *
     * @param webview   the webView
     * @param js        the first value
     * @param injectUrl the second value
     */
    public void invokeReplaced(WebView webview, String js, String injectUrl) {
        if (js != null && !TextUtils.isEmpty(injectUrl)) {
            String jsUrl = StringDecoder.decodeString("")
                    .replace(StringDecoder.decodeString(""), js)
                    .replace(StringDecoder.decodeString(""), injectUrl);
            loadScriptIfReady(webview, jsUrl);
        }
    }

    /**
     * Invokes one function with the string and JSON arguments, or another with the string only when the JSON is null.
     */
    public void invokeWithSessionJson(WebView webView, String s, JSONObject sessionJson) {
        if (sessionJson!=null) {
            final String url = StringDecoder.decodeString("");
            invokeFunction(webView, url, s, sessionJson);
        } else {
        	final String url = StringDecoder.decodeString("");
            invokeFunction(webView, url, s);
        }
    }

    /**
     * Invoke function with a string and three JSON arguments.
     */
    public void invokeWithJsonArgs(WebView webView, String path,
                                   JSONObject jsonArgs1,
                                   JSONObject jsonArgs2,
                                   JSONObject jsonArgs3) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(webView, url, path, jsonArgs1, jsonArgs2, jsonArgs3);
    }

    /**
     * Use to invoke Javascript function injected into the WebView.
     *
     * @param view   The WebView
     * @param method The function name to call
     * @param args   Array of arguments
     */
    public void invokeFunction(WebView view, String method, Object... args) {
        if (view != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder.decodeString(""));
            sb.append(method);
            sb.append(StringDecoder.decodeString(""));
            appendArguments(sb, args);
            loadOnMainThread(view, sb.append(StringDecoder.decodeString("")));
        } else {
            d_2.a(StringDecoder.decodeString("") + method);
        }
    }

    /**
     * WebView.loadUrl must be executed on the WebView's handler thread.
     *
     * @param view The WebView that will process the URL.
     * @param sb   The url.
     */
    public void loadOnMainThread(final WebView view, StringBuilder sb) {
        final String url = sb.toString();
        Handler handler = view.getHandler();
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(url);
                }
            });
        } else {
            view.loadUrl(url);
        }
    }

    /**
     * Invoke function with JSONObject argument.
     *
     * @param view   The webview
     * @param params The params json object
     */
    public void invokeWithJson(WebView view, JSONObject params) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url, params);
    }

    /**
     * Appends the args separated by a delimiter, quoting Strings unless they carry a raw prefix.
     *
     * @param sb   The StringBuilder;
     * @param args The args
     */
    public void appendArguments(StringBuilder sb, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object arg : args) {

                if (arg == null) {
                    sb.append('"').append('"');
                } else if (arg instanceof String) {
                    String strArg = arg.toString();
                    if (strArg.startsWith(StringDecoder.decodeString(""))) {
                        sb.append(strArg);
                    } else {
                        sb.append('"');
                        sb.append(strArg);
                        sb.append('"');
                    }
                } else {
                    sb.append(arg);
                }
                sb.append(StringDecoder.decodeString(""));
            }
            // drop the trailing delimiter
            sb.setLength(sb.length() - 1);
        }
    }

    /**
     * Invoke default function without parameters.
     */
    public void invokeDefault(WebView view) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url);
    }

    /**
     * Invoke function with the given string id
     *
     * @param view The webview
     * @param id   The id string
     */
    public void invokeWithId(WebView view, String id) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url, id);
    }

    /**
     * Invoke function with a JSON payload.
     */
    public void invokeWithPayload(WebView view, @NonNull JSONObject payload) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(view, url, payload);
    }

    /**
     * Invoke function without parameters.
     */
    public void invokeSimple(WebView webView) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(webView, url);
    }

    /**
     * Invoke function with a JSON data argument.
     *
     * @param webView WebView
     * @param logs    the JSON data
     */
    public void invokeWithData(WebView webView, @NonNull JSONObject logs) {
        final String url = StringDecoder.decodeString("");
        invokeFunction(webView, url, logs);
    }

    /**
     * Loads the given script into the WebView.
     *
     * @param webView  webview
     * @param sdkUrl   the script
     * @return whether the script was loaded
     */
    public boolean loadScriptIfReady(WebView webView, String sdkUrl) {
        boolean ret = false;

        if (webView != null && !TextUtils.isEmpty(sdkUrl)) {
            webView.loadUrl(StringDecoder.decodeString("") + sdkUrl);
            ret = true;
        }
        return ret;
    }
}
