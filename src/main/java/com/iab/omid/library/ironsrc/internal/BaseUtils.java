package com.iab.omid.library.ironsrc.internal;

import app.measurement.StringDecoder;

import com.iab.omid.library.ironsrc.adsession.ErrorType;
import com.iab.omid.library.ironsrc.utils.Logger2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BaseUtils {
    private static BaseUtils instance = new BaseUtils();

    private BaseUtils() {
    }

    public static final BaseUtils getInstance() {
        return instance;
    }

    /**
     * Fills two placeholders of a script template and loads the result.
     */
    public void injectTemplate(WebView webView, String key, String value) {
        if (key != null && !TextUtils.isEmpty(value)) {
            String javascript = StringDecoder.decodeString("");
            javascript = javascript.replace(StringDecoder.decodeString(""), key);
            javascript = javascript.replace(StringDecoder.decodeString(""), value);
            loadScript(webView, javascript);
        }

    }

    /**
     * Loads the prefixed script into the web view; returns whether anything was loaded.
     */
    public boolean loadScript(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(StringDecoder.decodeString("")+ script);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the JSON object along only when it is present.
     */
    public void invokeWithIdAndJson(WebView webView, String id, JSONObject json) {
        if (json != null) {
            invokeFunction(webView, StringDecoder.decodeString(""), id, json);
        } else {
            invokeFunction(webView, StringDecoder.decodeString(""), id);
        }
    }

    /**
     * Invokes a function with one string argument.
     */
    public void invokeWithStringArg(WebView webView, String id) {
        invokeFunction(webView, StringDecoder.decodeString(""), id);
    }

    public void invokeNoArgs(WebView webView) {
        invokeFunction(webView, StringDecoder.decodeString(""), new Object[0]);
    }

    public void invokeWithFloat(WebView webView, float volume) {
        invokeFunction(webView, StringDecoder.decodeString(""), volume);
    }

    /**
     * Invokes a function with no arguments. Thin wrapper for the generic call.
     */
    public void invokeRoot(WebView webView) {
        invokeFunction(webView, StringDecoder.decodeString(""), new Object[0]);
    }

    /**
     * Builds a call from the function name and its arguments and loads it into
     * the web view; only logs when there is no web view.
     */
    public void invokeFunction(WebView webView, String functionName, Object... args) {
        if (webView != null) {
            StringBuilder stringBuilder = new StringBuilder(128);
            stringBuilder.append(StringDecoder.decodeString(""));
            stringBuilder.append(functionName);
            stringBuilder.append(StringDecoder.decodeString(""));
            appendArguments(stringBuilder, args);
            stringBuilder.append(StringDecoder.decodeString(""));
            loadUrlOnMainThread(webView, stringBuilder);
        } else {
            Logger2.logMessage(StringDecoder.decodeString("") + functionName);
        }
    }

    /**
     * Appends function arguments to the given string StringBuilder.
     */
    public void appendArguments(StringBuilder stringBuilder, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object object : args) {
                if (object == null) {
                    stringBuilder.append('"').append('"');
                } else if (object instanceof String) {
                    String string = object.toString();
                    // strings with this prefix are passed through unquoted
                    if (string.startsWith(StringDecoder.decodeString(""))) {
                        stringBuilder.append(string);
                    } else {
                        stringBuilder.append('"').append(string).append('"');
                    }
                } else {
                    stringBuilder.append(object);
                }
                stringBuilder.append(StringDecoder.decodeString(""));
            }
            // drop the separator appended after the last argument
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
    }

    /**
     * Loads the url on the web view's handler thread when called from another thread.
     */
    public void loadUrlOnMainThread(final WebView webView, final StringBuilder stringBuilder) {
        final String url = stringBuilder.toString();
        Handler handler = webView.getHandler();
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }

    public void invokeWithString(WebView webView, String type) {
        invokeFunction(webView, StringDecoder.decodeString(""), type);
    }

    public void invokeWithJson(WebView webView, JSONObject partnerJson) {
        invokeFunction(webView, StringDecoder.decodeString(""), partnerJson);
    }

    public void invokeWithEmptyArgs(WebView webView) {
        invokeFunction(webView, StringDecoder.decodeString(""), new Object[0]);
    }

    public void invokeWithJsonObject(WebView webView, @NonNull JSONObject json) {
        invokeFunction(webView, StringDecoder.decodeString(""), json);
    }

    /**
     * Invoke a function with an error.
     */
    public void invokeWithError(WebView webView, ErrorType errorType, String errorMessage) {
        invokeFunction(webView, StringDecoder.decodeString(""), errorType.toString(), errorMessage);
    }

    public void invokeWithJsonArgs(WebView webView, String viewabilityType, JSONObject geometryData, JSONObject hierarchy, JSONObject resources) {
        invokeFunction(webView, StringDecoder.decodeString(""), viewabilityType, geometryData, hierarchy, resources);
    }

    public void invokeWithJsonArg(WebView webView, @NonNull JSONObject json) {
        invokeFunction(webView, StringDecoder.decodeString(""), json);
    }
}
