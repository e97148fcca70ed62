/*
 * Maps one boolean setting between SharedPreferences, a JSON object and a Bundle, all under
 * this.key, falling back to the Boolean default held by PreferenceSetting when no value is stored.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class BooleanPreference extends PreferenceSetting {
    @Override
    public final void putValue(SharedPreferences.Editor editor, Object obj) {
        editor.putBoolean(this.key, ((Boolean) obj).booleanValue());
    }

    @Override
    public final Object readValue(SharedPreferences sharedPreferences) {
        // The default is cast and unboxed, so it must be a non-null Boolean here and in fromJson.
        return Boolean.valueOf(sharedPreferences.getBoolean(this.key, ((Boolean) this.defaultValue).booleanValue()));
    }

    @Override
    public final Object fromJson(JSONObject jSONObject) {
        return Boolean.valueOf(jSONObject.optBoolean(this.key, ((Boolean) this.defaultValue).booleanValue()));
    }

    public BooleanPreference(int i, String str, Boolean bool) {
        super(i, str, bool);
    }

    @Override
    public final Object fromBundle(Bundle bundle) {
        String concat = Strings.Strings.decodeString("").concat(this.key);
        // The containsKey check matters because getBoolean would give false for a missing key
        // instead of the default.
        return bundle.containsKey(concat) ? Boolean.valueOf(bundle.getBoolean(Strings.Strings.decodeString("").concat(this.key))) : (Boolean) this.defaultValue;
    }
}
