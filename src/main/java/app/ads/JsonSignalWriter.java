/*
 * Puts the key and value strings into the JSONObject that zzbu.zzf returns for the target and a
 * decoded name. A JSONException is logged through zze.zza with a decoded message instead of being
 * thrown.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

import app.measurement.StringDecoder;

public final class JsonSignalWriter implements BundleConsumer {
    public final String key;
    public final String value;

    public JsonSignalWriter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        JSONObject json = (JSONObject) target;
        try {
            JSONObject child = zzbu.zzf(json, StringDecoder.decodeString(""));
            child.put(StringDecoder.decodeString(""), this.key);
            child.put(StringDecoder.decodeString(""), this.value);
        } catch (JSONException e) {
            zze.zza(StringDecoder.decodeString(""));
        }
    }
}
