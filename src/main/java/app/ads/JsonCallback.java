/*
 * Single-method callback that is handed one JSONObject.
 */
package app.ads;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject jSONObject);
}
