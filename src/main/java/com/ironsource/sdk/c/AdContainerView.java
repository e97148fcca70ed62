/*
 * Wraps an AdWebController's WebView in a FrameLayout sized from the controller's AdSize, and
 * serves the AdResponse2 calls by forwarding them to that controller. Visibility changes of the
 * view or its window are pushed to the page through the controller's WebBridge. Teardown first
 * sends a message built by the bridge, then, on the main thread, detaches the WebView, destroys
 * the controller and clears the controller field, after which setState and the visibility hooks
 * return early.
 */
package com.ironsource.sdk.c;

import app.measurement.StringDecoder;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ironsource.environment.thread.ThreadUtils;
import com.ironsource.sdk.AdSize;
import com.ironsource.sdk.bridge.WebBridge;
import com.ironsource.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdContainerView extends FrameLayout implements AdResponse2 {

    public AdContainerView(AdWebController controller, Context context) {
        super(context);
        AdSize size;
        // Width and height come straight from the controller's AdSize, so adSettings must be set
        // before this constructor runs; the WebView is then added as the first child.
        setLayoutParams(new FrameLayout.LayoutParams((size = controller.adSettings).width, size.height));
        this.controller = controller;
        addView(controller.webView);
    }

    @Override
    public final void setState(String state, String successCallback, String errorCallback) {
        AdWebController current = this.controller;
        if (current == null) {
            return;
        }
        current.setState(state, successCallback, errorCallback);
    }

    @Override
    public final void callJs(JSONObject params, String successCallback, String errorCallback) throws JSONException {
        this.controller.callJs(params, successCallback, errorCallback);
    }

    @Override
    public final void sendState(JSONObject params, String successCallback, String errorCallback) {
        this.controller.sendState(params, successCallback, errorCallback);
    }

    @Override
    public final WebView getWebView() {
        return this.controller.webView;
    }

    /**
     * Nothing happens unless the bridge and the WebView both exist. The view removal, controller
     * teardown and nulling are posted to the main thread, so the synchronized lock covers only the
     * scheduling, not the posted work.
     */
    @Override
    public final synchronized void destroy(final String event, final String errorCallback) {
        AdWebController current = this.controller;
        if (current != null) {
            WebBridge bridge = current.messageHandler;
            if (bridge != null && current.webView != null) {
                // The closing message goes out only while the bridge still has both a listener and
                // a state, and AdWebController.destroy clears both of those.
                if (bridge.listener != null && bridge.state != null) {
                    JSONObject message = bridge.buildMessage();
                    bridge.sendJson(StringDecoder.decode(""), message);
                }
                final AdContainerView view = this;
                ThreadUtils.main.post(new Runnable() {
                    @Override
                    public final void run() {
                        view.removeView(view.controller.webView);
                        view.controller.destroy(event, errorCallback);
                        // With the reference cleared, setState and both visibility callbacks
                        // become early returns from then on.
                        view.controller = null;
                    }
                });
                return;
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        Logger.i(StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode("")).append(visibility).toString());
        AdWebController current = this.controller;
        if (current == null) {
            return;
        }
        // isShown is true only when this view and all its ancestors are visible, so the page gets
        // both the raw visibility code and the effective state; any exception while sending is
        // printed and swallowed.
        try {
            current.messageHandler.sendVisibility(StringDecoder.decode(""), visibility, isShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Logger.i(StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode("")).append(visibility).toString());
        AdWebController current = this.controller;
        if (current == null) {
            return;
        }
        // Same notification as onVisibilityChanged, here triggered when the containing window
        // changes visibility.
        try {
            current.messageHandler.sendVisibility(StringDecoder.decode(""), visibility, isShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set in the constructor and nulled only by the posted destroy step, so null means the
     * container has been torn down.
     */
    public AdWebController controller;
}
