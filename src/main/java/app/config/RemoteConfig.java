/*
 * Holds ad settings parsed from JSON strings: two on/off flags from a settings object and a map of
 * named ad groups from an array. parseGroups passes each array element to parseGroup. parseGroup
 * either records a pending value or builds an AdGroup of tier weights and per-tier ad lists,
 * stored under the group's name. State lives in mutable fields of the shared INSTANCE, and parse
 * failures are printed, not thrown.
 */
package app.config;

import adconfig.AdConfig;
import adconfig.AdGroup;
import app.measurement.StringDecoder;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
    public static final String KEY_GROUP_NAME = StringDecoder.decodeString("");
    public static final String KEY_OPEN = StringDecoder.decodeString("");
    public static final String KEY_AD_SOURCE = StringDecoder.decodeString("");
    public static final RemoteConfig INSTANCE;
    public static final String KEY_GROUP_NUMBER = StringDecoder.decodeString("");
    public static final Placeholder PLACEHOLDER = new Placeholder();
    public static final String KEY_AD_FORMAT = StringDecoder.decodeString("");
    public static final String KEY_INTERVAL = StringDecoder.decodeString("");
    public static final String KEY_AD_TYPE = StringDecoder.decodeString("");
    public static final String KEY_TIER_VALUE = StringDecoder.decodeString("");
    public static final String KEY_PENDING_VALUE = StringDecoder.decodeString("");
    public static final String KEY_AD_WEIGHT = StringDecoder.decodeString("");
    public static final String KEY_SWITCH = StringDecoder.decodeString("");
    public static final String KEY_TIERS = StringDecoder.decodeString("");
    public static final String KEY_DEFAULT_SWITCH = StringDecoder.decodeString("");
    public static final String KEY_TIER_ADS = StringDecoder.decodeString("");
    public static final String KEY_AD_LIMIT = StringDecoder.decodeString("");
    public static final String KEY_AD_ID = StringDecoder.decodeString("");
    public boolean defaultEnabled = true;
    public boolean enabled;
    /**
     * Entries are only added or replaced by name, so a later parse never removes groups absent
     * from the new JSON.
     */
    public final HashMap<String, AdGroup> groups = new HashMap<>();
    public String lastJson;
    public String pendingValue = "";

    public static final class Defaults {
        public static final RemoteConfig DEFAULT_CONFIG = new RemoteConfig();
        public static final Defaults EMPTY_DEFAULTS = new Defaults();
    }

    public static final class Placeholder {
    }

    static {
        // INSTANCE and Defaults.DEFAULT_CONFIG are the same object, so code using either sees the
        // same parsed state.
        INSTANCE = Defaults.DEFAULT_CONFIG;
    }

    public final void parseSettings(String json) {
        // Only a null string is skipped. Malformed JSON or a missing object reaches the catch
        // block.
        if (!Intrinsics.areEqual(null, json)) {
            try {
                JSONObject jSONObject = new JSONObject(json);
                // If the default switch object is missing, enabled has already been updated while
                // defaultEnabled keeps its old value.
                this.enabled = jSONObject.getJSONObject(KEY_SWITCH).optBoolean(KEY_OPEN, false);
                this.defaultEnabled = jSONObject.getJSONObject(KEY_DEFAULT_SWITCH).optBoolean(KEY_OPEN, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void parseGroups(String json) {
        // Skips work when the string equals the last fully parsed one.
        if (!Intrinsics.areEqual(this.lastJson, json)) {
            try {
                JSONArray jSONArray = new JSONArray(json);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    parseGroup(jSONArray.getJSONObject(i));
                }
                // Recorded only after every group has parsed, so a failing string is parsed again
                // on the next call. Groups parsed before the failure stay in the map.
                this.lastJson = json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void parseGroup(JSONObject jSONObject) throws JSONException {
        String scene = jSONObject.optString(KEY_GROUP_NAME);
        // A group whose name equals the pending key is not an ad group; it only sets pendingValue.
        if (Intrinsics.areEqual(KEY_PENDING_VALUE, scene)) {
            this.pendingValue = jSONObject.optString(KEY_PENDING_VALUE);
            return;
        }
        // Missing group fields fall back to 0, false and 30. A missing tiers array throws
        // JSONException to the caller.
        int cacheId = jSONObject.optInt(KEY_GROUP_NUMBER, 0);
        boolean channelRestricted = jSONObject.optBoolean(KEY_SWITCH, false);
        int expireMinutes = jSONObject.optInt(KEY_INTERVAL, 30);
        JSONArray jSONArray = jSONObject.getJSONArray(KEY_TIERS);
        int length = jSONArray.length();
        ArrayList weights = new ArrayList();
        HashMap variants = new HashMap();
        int i = 0;
        while (true) {
            int i2 = i;
            if (i2 >= length) {
                break;
            }
            JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
            // Example: tiers with values 70 and 30 give weights [70, 30] and variants {0: first
            // tier's ads, 1: second tier's ads}, so list index and map key match.
            weights.add(Integer.valueOf(jSONObject2.optInt(KEY_TIER_VALUE)));
            JSONArray jSONArray2 = jSONObject2.getJSONArray(KEY_TIER_ADS);
            int length2 = jSONArray2.length();
            ArrayList arrayList2 = new ArrayList();
            int i3 = 0;
            while (true) {
                int i4 = i3;
                if (i4 >= length2) {
                    break;
                }
                JSONObject jSONObject3 = jSONArray2.getJSONObject(i4);
                // Each AdConfig copies the group-level fields next to its own id, source, format,
                // type, weight and limit. Weight and limit default to 0.
                arrayList2.add(new AdConfig(scene, cacheId, channelRestricted, expireMinutes, jSONObject3.optString(KEY_AD_ID), jSONObject3.optString(KEY_AD_SOURCE), jSONObject3.optString(KEY_AD_FORMAT), jSONObject3.optString(KEY_AD_TYPE), jSONObject3.optInt(KEY_AD_WEIGHT, 0), jSONObject3.optInt(KEY_AD_LIMIT, 0)));
                i3 = i4 + 1;
            }
            variants.put(Integer.valueOf(i2), arrayList2);
            i = i2 + 1;
        }
        this.groups.put(scene, new AdGroup(weights, variants));
    }
}
