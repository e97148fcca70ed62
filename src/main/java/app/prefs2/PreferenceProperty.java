/*
 * Read-only delegated property that reads one SharedPreferences key through a static preferences
 * field, picking the typed getter from the runtime type of the default value.
 */
package app.prefs2;

import app.measurement.StringDecoder;

import android.content.SharedPreferences;

import kotlin.properties.ReadOnlyProperty;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class PreferenceProperty<T> implements ReadOnlyProperty<Object, T> {
    public final String key;
    public final T defaultValue;

    public PreferenceProperty(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final T getValue(Object thisRef, KProperty<?> property) {
        String key = this.key;
        T value = this.defaultValue;
        SharedPreferences prefs = preferences;
        // preferences is static and must be assigned before any property is read, or Kotlin's
        // uninitialised-property exception is thrown.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeString(""));
            throw null;
        }

        // A value of another type stored under the same key makes the typed getter throw
        // ClassCastException.
        if (value instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) value));
        }
        if (value instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) value));
        }
        if (value instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) value));
        }
        if (value instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) value));
        }
        // Any default that is not Long, Integer, Boolean or Float falls through to getString; a
        // default that is not a String, including null, is not used as the fallback, and the
        // result is cast to T unchecked.
        return (T) prefs.getString(key, value instanceof String ? (String) value : "");
    }

    public static SharedPreferences preferences;
}
