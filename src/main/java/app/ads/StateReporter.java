/*
 * Forwards visibility changes to an AdWebView as a one-entry event map. The map's value is one of
 * two strings, chosen by whether the event is visible.
 */
package app.ads;

import java.util.HashMap;

public final class StateReporter implements VisibilityListener {
    public final AdWebView adWebView;
    public StateReporter(AdWebView mWebView) {
        this.adWebView = mWebView;
    }

    @Override
    public final void onStatus(VisibilityEvent event) {
        JsEventListener adWebView1 = adWebView;
        // A new map is built for each event, so no state is shared between calls.
        HashMap event1 = new HashMap();
        String state = true != event.visible ? Strings.decodeString("") : Strings.decodeString("");
        event1.put(Strings.decodeString(""), state);
        adWebView1.onEventMap(Strings.decodeString(""), event1);
    }
}
