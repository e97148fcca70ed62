/*
 * Sends the ad info of the received WebViewHandle back through that same handle as JSON. If the
 * handle has no ad info, or its toJson returns null, an empty JSONObject is sent instead.
 */
package app.ads;

import java.util.Map;

import org.json.JSONObject;

public final class AdInfoJsonWriter implements MessageHandler {
    @Override
    public final void handle(Object obj, Map map) {
        WebViewHandle webViewHandle = (WebViewHandle) obj;
        AdInfo adInfo = webViewHandle.getAdInfo();
        JSONObject json = adInfo != null ? adInfo.toJson() : null;
        if (json != null) {
            webViewHandle.sendJson(Text.Strings.decodeString(""), json);
        } else {
            webViewHandle.sendJson(Text.Strings.decodeString(""), new JSONObject());
        }
    }
}
