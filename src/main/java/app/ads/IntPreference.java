/*
 * An Integer-typed preference. It reads its value from SharedPreferences, a Bundle or a JSONObject
 * and writes it to a SharedPreferences editor, using the constructor's default when the key is
 * absent.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

/** Loads and saves an {@code Integer} preference. */
public final class IntPreference extends Preference {
    public IntPreference(String str, Integer num) {
        super(1, str, num);
    }

    @Override
    public final Object readFromPrefs(SharedPreferences prefs) {
        return prefs.getInt(key, (Integer) defaultValue);
    }

    @Override
    public final Object readFromBundle(Bundle bundle) {
        // The Bundle key is the preference key with a fixed prefix, while the prefs and JSON
        // lookups use the bare key.
        if (bundle.containsKey(Strings.decodeString("").concat(this.key))) {
            return bundle.getInt(Strings.decodeString("").concat(this.key));
        }
        return (Integer) defaultValue;
    }

    @Override
    public final Object readFromJson(JSONObject json) {
        return json.optInt(key, ((Integer) defaultValue).intValue());
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
        // Unboxing throws NullPointerException for null and ClassCastException for a non-Integer
        // value.
        int intValue = (Integer) value;
        editor.putInt(key, intValue);
    }
}
