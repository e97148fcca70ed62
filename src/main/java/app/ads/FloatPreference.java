/*
 * A float-typed preference that writes its value to a SharedPreferences editor. It reads the value
 * back from SharedPreferences, JSON or a Bundle, falling back to the default given at
 * construction.
 */
package app.ads;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class FloatPreference extends PreferenceBase {
  public FloatPreference(String key, Float defaultValue) {
    super(1, key, defaultValue);
  }

  @Override
  public final void writeToEditor(SharedPreferences.Editor editor, Object obj) {
    Float f = (Float) obj;
    editor.putFloat(key, f);
  }

  @Override
  public final Object readFromPreferences(SharedPreferences sharedPreferences) {
    return sharedPreferences.getFloat(key, (Float) defaultValue);
  }

  @Override
  public final Object readFromJson(JSONObject jsonObject) {
    // The JSON double is narrowed to float, so 0.1 comes back as the nearest float, not exactly
    // 0.1.
    return (float) jsonObject.optDouble(key, (Float) defaultValue);
  }

  @Override
  public final Object readFromBundle(Bundle bundle) {
    // The Bundle key is the preference key with a fixed prefix; a missing entry yields the
    // default.
    return bundle.containsKey(Strings.StringDecoder.decodeString("").concat(key)) ? Float.valueOf(bundle.getFloat(Strings.StringDecoder.decodeString("").concat(key))) : (Float) defaultValue;
  }
}
