/*
 * Map-driven message handler whose behaviour is picked by kind. Kind 0 forwards one key's value
 * and a second value to a key-value callback. Kind 1 parses an integer height and applies it to a
 * web view. Any other kind hands the whole map to a loader's request manager.
 */
package app.ads;

import android.text.TextUtils;

import app.measurement.StringTable;

import java.util.Map;

public final class MapEventHandler implements MessageHandler {
    public final int kind;
    public final Object target;

    public MapEventHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void handleEvent(Object obj, Map map) {
        int i = this.kind;
        // Kind 0: the first key is required; if it is absent, a message is logged and the callback
        // is not invoked.
        if (i == 0) {
            String str = (String) map.get(StringTable.StringDecoder.decodeString(""));
            if (str == null) {
                AdLog.log(StringTable.StringDecoder.decodeString(""));
            } else {
                ((KeyValueCallback) this.target).onEntry(str, (String) map.get(StringTable.StringDecoder.decodeString("")));
            }
        } else if (i != 1) {
            // Any kind other than 0 or 1 passes the map as is, so it may be null here.
            AdViewLoader loader = (AdViewLoader) this.target;
            WebViewHandle handle = (WebViewHandle) obj;
            StringTable.StringDecoder.decodeString("");
            loader.requestManager.postParams(map);
        } else {
            // Kind 1: a null map, or a missing or empty value, changes nothing.
            WebViewHandle handle = (WebViewHandle) obj;
            if (map != null) {
                String str2 = (String) map.get(StringTable.StringDecoder.decodeString(""));
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        int parseInt = Integer.parseInt(str2);
                        // The height is compared and written under the view's lock; layout is
                        // requested only when the value changes, e.g. 250 then 250 triggers one
                        // layout.
                        synchronized (this.target) {
                            AdWebView2 webView = (AdWebView2) this.target;
                            if (webView.desiredHeight != parseInt) {
                                webView.desiredHeight = parseInt;
                                webView.requestLayout();
                            }
                        }
                    } catch (Exception e) {
                        // A value that is not an integer, such as "12px", is logged and the
                        // current height is kept.
                        AdLog.logException(StringTable.StringDecoder.decodeString(""), e);
                    }
                }
            }
        }
    }
}
