/*
 * Holds the feature JSON from the last successful parse, both as text and as a JSONObject, in a
 * shared INSTANCE.
 */
package featureconfig;

import org.json.JSONObject;

// The feature switches of the remote config, as last parsed.
public final class RemoteFeatureConfig {
    public static final Companion companion = new Companion();
    public static final RemoteFeatureConfig INSTANCE = new RemoteFeatureConfig();
    public String rawJson = "";
    public JSONObject features = new JSONObject();

    public final void parse(String json) {
        // Both fields are assigned only after parsing succeeds, so bad JSON leaves the previous
        // values in place.
        try {
            this.features = new JSONObject(json);
            this.rawJson = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
    }
}
