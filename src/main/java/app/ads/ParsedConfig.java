/*
 * Reads an ad response's JSON once, in the constructor, into final fields that the overridden
 * getters return. Extras are kept only when the EXTRAS_ENABLED flag reads true. getConfig prefers
 * those extras over the response's B value. Each boolean getter returns a field whose name differs
 * from its own, so check the mapping before changing one.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbu;

import org.json.JSONObject;

public final class ParsedConfig extends ParsedConfigBase {
    public final boolean trackingEnabled;
    public final String signalToken;

    public final boolean personalized;
    public final boolean hasExtras;
    public final JSONObject settings;
    public final boolean shouldCacheBool;
    @Nullable
    public final JSONObject extras;

    public ParsedConfig(com.google.android.gms.internal.ads.jb_2 adResponse, JSONObject json) {
        super(adResponse);
        JSONObject settings = zzbu.zzg(json, Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""));
        boolean personalized = zzbu.zzk(false, json, Strings.StringDecoder.decodeString(""));
        boolean trackingEnabled = zzbu.zzk(false, json, Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""));

        boolean requestIdOptional = zzbu.zzk(false, json, Strings.StringDecoder.decodeString(""));
        String signalToken = zzbu.zzb("", json, Strings.StringDecoder.decodeString(""));
        // True whenever the StringDecoder key holds a JSON object, whatever the flag says.
        // optJSONObject gives null for a missing or non-object value, so those count as false.
        boolean hasExtras = json.optJSONObject(Strings.StringDecoder.decodeString("")) != null;

        // The value read into requestIdOptional is stored in personalized, which isTrackingEnabled
        // returns.
        this.personalized = requestIdOptional;

        JSONObject extrasNullable = null;

        AdFlag dsVar = AdsConstants.EXTRAS_ENABLED;
        zzba zzbaVal = zzba.zzc();
        Object selected = zzbaVal.getFlag(dsVar);
        Boolean flagValue = (Boolean) selected;
        boolean flag = flagValue.booleanValue();

        // With the flag off, extras stays null and getConfig falls back to the response even if
        // the JSON has the object.
        if (flag) {
            JSONObject extras = json.optJSONObject(Strings.StringDecoder.decodeString(""));
            extrasNullable = extras;
        }

        this.extras = extrasNullable;
        this.trackingEnabled = trackingEnabled;
        this.hasExtras = hasExtras;
        // shouldCacheBool holds the local personalized value and is what isPersonalized returns.
        this.shouldCacheBool = personalized;
        this.signalToken = signalToken;
        this.settings = settings;
    }

    @Override
    public final JsonSettings getConfig() {
        JSONObject ext = this.extras;
        JsonSettings result = null;
        // Each call with extras builds a new JsonSettings from them and 0; otherwise it returns
        // adResponse.B unchanged.
        if (ext != null) {
            result = new JsonSettings(ext, 0);
        } else {
            result = adResponse.B;
        }
        return result;
    }

    @Override
    public final String getSignalToken() {
        return this.signalToken;
    }

    @Override
    public final boolean hasExtras() {
        return this.hasExtras;
    }

    @Override
    public final boolean isCacheEnabled() {
        // Returns the value read into the local trackingEnabled.
        return this.trackingEnabled;
    }

    @Override
    public final boolean isPersonalized() {
        return this.shouldCacheBool;
    }

    @Override
    public final boolean isTrackingEnabled() {
        return this.personalized;
    }
}
