/*
 * Owns one ad's WebView and the WebBridge that carries messages between the page and the native
 * listener. initWebView builds the WebView, registers a JsBridge so page scripts can reach
 * handleMessageFromAd, installs an error client that calls back into PageLoadCallback, and hands
 * the view to the bridge. State, script and callback requests arriving through AdResponse2 are
 * forwarded to the bridge, with errors routed back through sendError. destroy tears down the
 * WebView on the main thread and clears the bridge's listener and state, then the bridge and
 * activity themselves.
 */
package com.ironsource.sdk.c;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ironsource.environment.thread.ThreadUtils;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.bridge.BridgeListener;
import com.ironsource.sdk.bridge.ErrorWebViewClient;
import com.ironsource.sdk.bridge.WebBridge;
import com.ironsource.sdk.report.ErrorCodes;
import com.ironsource.sdk.report.ReportBuilder;
import com.ironsource.sdk.report.ReporterManager;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.WebViewSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebController implements AdResponse2 {

    /**
     * Each call replaces webView with a new instance tied to the stored activity. The bridge must
     * already exist, because its webView field is overwritten here so later scripts reach the new
     * page.
     */
    public static void initWebView(AdWebController controller, String adId) {
        Logger.i("", StringDecoder.decode(""));
        WebView webView = new WebView(controller.activity);
        controller.webView = webView;
        JsBridge jsBridge = new JsBridge(controller);
        webView.addJavascriptInterface(jsBridge, StringDecoder.decode(""));
        controller.webView.setWebViewClient(new ErrorWebViewClient(new PageLoadCallback(controller, adId)));
        WebViewSettings.configure(controller.webView);
        controller.messageHandler.webView = controller.webView;
    }

    /**
     * Called from page JavaScript through JsBridge, on a thread other than the main one. A message
     * whose type is non-empty and supported is run as script only for one specific type, and is
     * otherwise dropped. A message with an empty or unsupported type is forwarded whole to the
     * listener. JSON that cannot be parsed is printed and ignored.
     */
    @JavascriptInterface
    public void handleMessageFromAd(String message) {
        WebBridge bridge = this.messageHandler;
        try {
            JSONObject object = new JSONObject(message);
            String type = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && bridge.isSupported(type)) {
                if (type.equalsIgnoreCase(StringDecoder.decode(""))) {
                    bridge.runScript(bridge.parseMessage(object).toString(), null, null);
                    return;
                }
            } else {
                bridge.sendJson(StringDecoder.decode(""), object);
            }
            return;
        } catch (JSONException e) {
            String tag = bridge.tag;
            StringDecoder.decode("");
            e.printStackTrace();
        }
    }

    /**
     * Two state strings are accepted: one pauses the WebView and the other resumes it. An empty or
     * unrecognised state sends the error callback without touching the WebView. The success
     * callback is sent only after pause or resume returns, and any exception, such as a null
     * webView before initWebView, goes to the error callback.
     */
    @Override
    public final void setState(String state, String successCallback, String errorCallback) {
        if (TextUtils.isEmpty(state)) {
            this.sendError(errorCallback, StringDecoder.decode(""));
            return;
        }
        Logger.i("", new StringBuilder(StringDecoder.decode("")).append(state).toString());

        try {
            if (state.equals(StringDecoder.decode(""))) {
                webView.onPause();
            } else {
                if (!state.equals(StringDecoder.decode(""))) {
                    sendError(errorCallback, StringDecoder.decode(""));
                    return;
                }
                webView.onResume();
            }
            messageHandler.sendWithToken(successCallback);
        } catch (Exception e) {
            sendError(errorCallback, StringDecoder.decode(""));
        }
    }

    /**
     * Only the success callback is sent, and a failure is logged rather than reported back to the
     * page.
     */
    @Override
    public final void sendState(JSONObject params, String successCallback, String errorCallback) {
        try {
            messageHandler.sendCallback(successCallback);
        } catch (Exception e) {
            Logger.i("", new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
        }
    }

    /**
     * The script text is read from params; a missing key throws JSONException, which is logged and
     * rethrown so the caller still sees it.
     */
    @Override
    public final void callJs(JSONObject params, String successCallback, String errorCallback) throws JSONException {
        try {
            messageHandler.runScript(params.getString(StringDecoder.decode("")), successCallback, errorCallback);
        } catch (Exception e) {
            Logger.i("", new StringBuilder(StringDecoder.decode("")).append(e.getMessage()).toString());
            throw e;
        }
    }

    @Override
    public final WebView getWebView() {
        return webView;
    }

    // URLs starting with the marked prefix are rebuilt on top of baseUrl.
    public static String resolveUrl(AdWebController controller, String url) {
        if (url.startsWith(StringDecoder.decode(""))) {
            StringBuilder sb = new StringBuilder(StringDecoder.decode("")).append(controller.baseUrl);
            // Everything up to and including the first separator is dropped, and the remainder,
            // from the next marker onward, is appended after the prefix and baseUrl. If that
            // marker is absent, substring(-1) throws StringIndexOutOfBoundsException, which
            // AdWebController$1 catches as a load error.
            String rest = url.substring(url.indexOf(StringDecoder.decode("")) + 1);
            url = sb.append(rest.substring(rest.indexOf(StringDecoder.decode("")))).toString();
        }
        return url;
    }

    /**
     * Does nothing once destroy has cleared messageHandler.
     */
    public final void sendError(String callback, String message) {
        WebBridge bridge = this.messageHandler;
        if (bridge != null) {
            bridge.sendMessage(callback, message);
        }
    }

    /**
     * The adId doubles as the bridge token used by sendWithToken. webView and baseUrl are not set
     * here, so initWebView must run before any call that uses the WebView.
     */
    public AdWebController(BridgeListener listener, Activity activity, String adId, AdSize adSettings) {
        this.activity = activity;
        WebBridge bridge = new WebBridge();
        this.messageHandler = bridge;
        bridge.token = adId;
        this.adId = adId;
        bridge.listener = listener;
        this.adSettings = adSettings;
    }

    /**
     * Returns at once after a completed teardown, because activity is cleared at its end. The work
     * is posted to the main thread, so WebView.destroy runs there.
     */
    @Override
    public final synchronized void destroy(final String event, final String errorCallback) {
        if (this.activity == null) {
            return;
        }
        Logger.i("", StringDecoder.decode(""));
        final AdWebController controller = this;
        ThreadUtils.main.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    WebView view = controller.webView;
                    if (view != null) {
                        view.destroy();
                    }

                    JSONObject resp = new JSONObject();
                    resp.put(StringDecoder.decode(""), controller.adId);

                    WebBridge bridge = controller.messageHandler;
                    if (bridge != null) {
                        // The event carrying adId is sent before listener and state are cleared;
                        // in the other order the listener would never receive it.
                        bridge.sendJson(event, resp);
                        WebBridge current = controller.messageHandler;
                        current.listener = null;
                        current.state = null;
                    }

                    // Clearing activity turns a second destroy into a no-op, and clearing
                    // messageHandler makes later sendError calls do nothing.
                    controller.messageHandler = null;
                    controller.activity = null;
                } catch (Exception e) {
                    StringDecoder.decode("");
                    String id = controller.adId;
                    // On failure the report is still filed, but the error callback is skipped if
                    // messageHandler was already cleared.
                    ReporterManager.report(ErrorCodes.DESTROY_WEBVIEW,
                            new ReportBuilder().add(StringDecoder.decode(""), e.getMessage()).params);
                    controller.sendError(errorCallback, e.getMessage());
                }
            }
        });
    }

    public WebView webView;
    public final String adId;
    public Activity activity;
    public String baseUrl;
    public WebBridge messageHandler;
    public AdSize adSettings;
}
