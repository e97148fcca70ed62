/*
 * Writes one value into the JSONObject given to writeTo, with kind choosing how. Kind 0 puts a
 * JsonValueHolder's value under a fixed key; any other kind puts a non-empty string into a nested
 * object obtained through zzbu.zzf. In both branches a JSONException is logged and swallowed, so
 * writeTo does not throw it.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFieldWriter implements BundleConsumer {
    public final int kind;
    public final Object value;

    @Override
    public final void writeTo(Object obj) {
        // Every kind other than 0 takes the string branch, so value must then be a String or null.
        switch (kind) {
            case 0:
                JsonValueHolder holder = (JsonValueHolder) value;
                JSONObject jSONObject = (JSONObject) obj;
                Objects.requireNonNull(holder);
                try {
                    jSONObject.put(Strings.StringDecoder.decodeString(""), holder.value);
                    return;
                } catch (JSONException e) {
                    zze.zza(Strings.StringDecoder.decodeString(""));
                    return;
                }
            default:
                JSONObject jSONObject2 = (JSONObject) obj;
                try {
                    // A null or empty string is skipped and leaves the object unchanged.
                    if (!TextUtils.isEmpty((String) value)) {
                        zzbu.zzf(jSONObject2, Strings.StringDecoder.decodeString("")).put(Strings.StringDecoder.decodeString(""), (String) value);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    AdLog.logException(Strings.StringDecoder.decodeString(""), e);
                    return;
                }
        }
    }

    /**
     * Arguments come in the order value, then kind.
     */
    public JsonFieldWriter(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }
}
