/*
 * Writes one value into the object it receives, with the behaviour chosen by kind. Kind 0 puts a
 * string from the request into a Bundle, and any other kind nests the payload JSONObject inside
 * the given JSONObject.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

import strings.Strings;

public final class BundleWriter2 implements BundleConsumer {
    public final int kind;
    public final Object payload;

    public BundleWriter2(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // Kind 0 expects an OptionalUriTask payload and a Bundle argument; other types
                // fail with ClassCastException.
                OptionalUriTask consumer = (OptionalUriTask) payload;
                Bundle info = (Bundle) obj;
                String ids = consumer.adRequest.value;
                info.putString(Strings.decodeString(""), ids);
                break;
            }
            default: {
                JSONObject data = (JSONObject) obj;
                JSONObject config = (JSONObject) payload;
                try {
                    data.put(Strings.decodeString(""), config);
                } catch (JSONException unused) {
                    zze.zza(Strings.decodeString(""));
                }
                break;
            }
        }
    }
}
