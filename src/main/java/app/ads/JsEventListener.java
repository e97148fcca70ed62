/*
 * Receives an event by id, with its data either as a JSONObject or as a Map.
 */
package app.ads;

import java.util.Map;

import org.json.JSONObject;

public interface JsEventListener {
    void onEventJson(String eventId, JSONObject data);
    void onEventMap(String eventId, Map data);
}
