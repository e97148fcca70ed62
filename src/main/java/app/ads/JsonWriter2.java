/*
 * Event listener that answers a web view with its payload serialized as JSON. When the view has no
 * payload, or the payload yields null JSON, it sends an empty JSON object instead.
 */
package app.ads;

import java.util.Map;

import app.measurement.StringTable;

import org.json.JSONObject;

public final class JsonWriter2 implements EventListener3 {

    @Override
    public final void onEvent(Object object, Map<String, String> params) {
        AdWebView webView = (AdWebView) object;
        AdPayload payload = webView.getPayload();
        if (payload != null) {
            JSONObject json = payload.toJson();
            if (json != null) {
                webView.sendJson(StringTable.StringDecoder.decodeString(""), json);
                return;
            }
        }
        JSONObject json = new JSONObject();
        webView.sendJson(StringTable.StringDecoder.decodeString(""), json);
    }
}
