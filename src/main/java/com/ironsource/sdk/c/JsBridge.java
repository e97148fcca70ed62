/*
 * Object exposed to page JavaScript; its single annotated method passes raw message strings on to
 * the controller's handleMessageFromAd.
 */
package com.ironsource.sdk.c;

import android.webkit.JavascriptInterface;

public final class JsBridge {

    @JavascriptInterface
    public final void receiveMessageFromExternal(String message) {
        this.controller.handleMessageFromAd(message);
    }

    public JsBridge(AdWebController controller) {
        this.controller = controller;
    }

    public AdWebController controller;
}
