/*
 * Writes a string value and an int code into a nested object of the JSONObject passed to apply, or
 * leaves that object unchanged when there is nothing to write.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonAttributeSetter implements Signal {
    @Nullable
    public final String value;
    public final int code;
    public JsonAttributeSetter(@Nullable String str, int i) {
        this.value = str;
        this.code = i;
    }
    @Override
    public final void apply(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // Both tests must pass: a null or empty value, or a code of -1, skips the write. For
        // example, ("x", -1) writes nothing, while ("x", 3) writes both entries.
        if (!TextUtils.isEmpty(this.value) && this.code != -1) {
            try {
                // The nested object comes from zzbu.zzf under a decoded key, and both puts go into
                // it rather than into the outer object.
                JSONObject zzf = zzbu.zzf(jSONObject, Strings.Decoder.decodeString(""));
                zzf.put(Strings.Decoder.decodeString(""), this.value);
                zzf.put(Strings.Decoder.decodeString(""), this.code);
            } catch (JSONException e) {
                // A JSONException is logged through zze.zzb and not rethrown, so JSON errors do
                // not leave apply; a put made before the error stays in place.
                zze.zzb(Strings.Decoder.decodeString(""), e);
            }
        }
    }
}
