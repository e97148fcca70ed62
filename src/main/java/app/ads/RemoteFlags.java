/*
 * Reads a fixed set of integer, boolean and long settings from an optional JSON string. For each
 * key it falls back to the value held under a matching setting in the store returned by zzba.zzc()
 * when the string is null or not valid JSON, or when the key is missing or cannot be read as the
 * needed type. Each field is set once in the constructor and never changes.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteFlags {
    public final int secondValue;
    public final int thirdValue;
    public final int fourthValue;
    public final int fifthValue;
    public final int sixthValue;
    public final int seventhValue;
    public final int primaryValue;
    public final boolean firstFlag;
    public final boolean fourthFlag;
    public final boolean thirdFlag;
    public final boolean secondFlag;

    public final boolean enabled;
    public final long timeoutMillis;
    public final long intervalMillis;

    public RemoteFlags(String str) {
        JSONObject jSONObject;
        // A null or malformed string leaves the object null, so every field then takes its default
        // from the settings store.
        if (str != null) {
            try {
                jSONObject = new JSONObject(str);
            } catch (JSONException e) {
                jSONObject = null;
            }
        } else {
            jSONObject = null;
        }
        this.enabled = getBooleanOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.ENABLED);
        this.primaryValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.PRIMARY);
        this.secondValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.SECOND);
        this.thirdValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.THIRD);
        // When the key holds a string, configValue stays null; the stored config value is fetched
        // only when the key is missing or there is no JSON object.
        String key = Strings.decodeString("");
        String configValue = null;
        if (jSONObject != null) {
            try {
                jSONObject.getString(key);
            } catch (JSONException e2) {
                configValue = (String) zzba.zzc().getValue(AdSettingsKt.CONFIG_KEY);
            }
        } else {
            configValue = (String) zzba.zzc().getValue(AdSettingsKt.CONFIG_KEY);
        }
        this.fourthValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.FOURTH);
        this.fifthValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.FIFTH);
        this.sixthValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.SIXTH);
        this.seventhValue = getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.SEVENTH);
        this.firstFlag = getBooleanOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.FIRST_FLAG);
        getIntOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.UNUSED_FLAG);
        this.secondFlag = getBooleanOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.SECOND_FLAG);
        this.thirdFlag = getBooleanOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.THIRD_FLAG);
        this.fourthFlag = getBooleanOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.FOURTH_FLAG);
        this.timeoutMillis = getLongOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.TIMEOUT_MILLIS);
        this.intervalMillis = getLongOrDefault(jSONObject, Strings.decodeString(""), AdSettingsKt.INTERVAL_MILLIS);
    }

    /**
     * A null object makes getInt throw NullPointerException, which is caught like a missing key;
     * either way the stored integer default is returned.
     */
    public static final int getIntOrDefault(JSONObject jSONObject, String str, ConfigParam param) {
        try {
            // Numeric strings are coerced, so {"k":"12"} yields 12, while {"k":"x"} raises
            // JSONException and falls back.
            return jSONObject.getInt(str);
        } catch (JSONException e) {
            return ((Integer) zzba.zzc().getValue(param)).intValue();
        } catch (NullPointerException e2) {
            return ((Integer) zzba.zzc().getValue(param)).intValue();
        }
    }

    /**
     * The default is always read from the store first, then replaced only when the object exists
     * and the key reads as a boolean.
     */
    public static final boolean getBooleanOrDefault(JSONObject jSONObject, String str, ConfigParam param) {
        boolean booleanValue = ((Boolean) zzba.zzc().getValue(param)).booleanValue();
        if (jSONObject != null) {
            try {
                // getBoolean also accepts the strings "true" and "false", ignoring case; any other
                // value keeps the default.
                booleanValue = jSONObject.getBoolean(str);
            } catch (JSONException e) {
            }
        }
        return booleanValue;
    }

    /**
     * Same fallback as the integer variant, with both JSONException and the NullPointerException
     * from a null object leading to the stored long default.
     */
    public static final long getLongOrDefault(JSONObject jSONObject, String str, ConfigParam param) {
        try {
            return jSONObject.getLong(str);
        } catch (JSONException e) {
            return ((Long) zzba.zzc().getValue(param)).longValue();
        } catch (NullPointerException e2) {
            return ((Long) zzba.zzc().getValue(param)).longValue();
        }
    }
}
