/*
 * Stores and loads typed values in SharedPreferences. Each instance uses its own file, named from
 * a decoded prefix plus sdk.B(); the Context-taking static overloads use one lazily opened shared
 * file instead. Writes end in the static a(String, T, SharedPreferences, Editor), which branches
 * on the runtime type of the value. Reads end in the static a(String, T, Class,
 * SharedPreferences), which branches on the Class token of the d_2 key and returns the default
 * when the entry is missing or anything fails. Every flush this class starts goes through the
 * private a(Editor), whose choice between commit and apply depends on the static field a.
 */
package com.applovin.impl.sdk.cache;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;

import java.util.Set;

public final class e {
    /**
     * Static, so the last instance built while sdk.e() was false sets the flush strategy and the
     * error logging for all instances and all static calls; it stays null until such an instance
     * exists.
     */
    private static p a;
    /**
     * Per-instance file used by the two-argument a and b overloads and by the single-key removal.
     */
    private final SharedPreferences c;
    /**
     * Opened once from whichever Context reaches a(Context) first and reused after that; later
     * Context arguments are ignored.
     */
    private static SharedPreferences b;

    public e(p sdk) {
        // Mode 0 is Context.MODE_PRIVATE.
        String name = StringDecoder.decodeString("") + sdk.B();
        this.c = p.y().getSharedPreferences(name, 0);
        if (!sdk.e()) {
            a = sdk;
        }
    }

    public <T> void a(d_2<T> key, @Nullable T value) {
        a(key, value, this.c);
    }

    @Nullable
    public <T> T b(d_2<T> key, @Nullable T defaultValue) {
        return b(key, defaultValue, this.c);
    }

    /**
     * Stages the write on an editor the caller owns and never flushes it, so callers can batch
     * several writes and flush them together.
     */
    public <T> void a(String key, @Nullable T value, SharedPreferences.Editor editor) {
        a(key, value, null, editor);
    }

    @Nullable
    public <T> T b(d_2<T> key, @Nullable T defaultValue, SharedPreferences preferences) {
        // The key's Class token, not the runtime type of defaultValue, selects the getter.
        return a(key.a(), defaultValue, key.b(), preferences);
    }

    @Nullable
    public static <T> T b(d_2<T> key, @Nullable T defaultValue, Context context) {
        return a(key.a(), defaultValue, key.b(), a(context));
    }

    public <T> void a(d_2<T> key, @Nullable T value, SharedPreferences preferences) {
        a(key.a(), value, preferences);
    }

    public <T> void a(String key, @Nullable T value, SharedPreferences preferences) {
        a(key, value, preferences, null);
    }

    public static <T> void a(d_2<T> key, @Nullable T value, Context context) {
        a(key.a(), value, a(context), null);
    }

    /**
     * A null editor means this call creates one and flushes it after a successful put; an editor
     * supplied by the caller is left for the caller to flush. A null value removes the key, so
     * writing null and deleting behave the same.
     */
    public static <T> void a(String key, @Nullable T value, SharedPreferences preferences, SharedPreferences.Editor editor) {
        boolean committed = editor != null;

        if (!committed) {
            editor = preferences.edit();
        }

        boolean success = true;

        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            // Doubles are stored as their raw long bits
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            // Unchecked cast: the elements are assumed to be Strings.
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // An unsupported value type is logged, nothing is staged for the key, and no flush
            // happens.
            y.i(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + value);
            success = false;
        }

        if (success && !committed) {
            a(editor);
        }
    }

    @Nullable
    public static <T> T a(String key, @Nullable T defaultValue, Class type, SharedPreferences sharedPreferences) {
        // Allows disk reads for the duration of this read, so reading on a thread with a strict
        // policy does not raise a StrictMode violation; the finally block restores the previous
        // policy on every path.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

        try {
            // A missing key skips every getter and returns defaultValue.
            if (sharedPreferences.contains(key)) {
                Object value;

                if (Boolean.class.equals(type)) {
                    // The primitive getters need a non-null default, so a null default becomes
                    // false here, and 0, 0.0F or 0L in the branches below.
                    if (defaultValue != null) {
                        value = sharedPreferences.getBoolean(key, (Boolean) defaultValue);
                    } else {
                        value = sharedPreferences.getBoolean(key, false);
                    }
                } else if (Float.class.equals(type)) {
                    if (defaultValue != null) {
                        value = sharedPreferences.getFloat(key, (Float) defaultValue);
                    } else {
                        value = sharedPreferences.getFloat(key, 0.0F);
                    }
                } else if (Integer.class.equals(type)) {
                    if (defaultValue != null) {
                        int defaultInt;
                        // Narrows a Long default for an Integer key; for example, 5000000000L
                        // becomes 705032704.
                        if (defaultValue.getClass().equals(Long.class)) {
                            defaultInt = ((Long) defaultValue).intValue();
                        } else {
                            defaultInt = (Integer) defaultValue;
                        }

                        value = sharedPreferences.getInt(key, defaultInt);
                    } else {
                        value = sharedPreferences.getInt(key, 0);
                    }
                } else if (Long.class.equals(type)) {
                    if (defaultValue != null) {
                        long defaultLong;
                        // Widens an Integer default for a Long key; for example, 7 becomes 7L.
                        if (defaultValue.getClass().equals(Integer.class)) {
                            defaultLong = ((Integer) defaultValue).longValue();
                        } else {
                            defaultLong = (Long) defaultValue;
                        }

                        value = sharedPreferences.getLong(key, defaultLong);
                    } else {
                        value = sharedPreferences.getLong(key, 0L);
                    }
                } else if (Double.class.equals(type)) {
                    if (defaultValue != null) {
                        // The default is converted to raw long bits, matching how doubles are
                        // written, so the fallback decodes back to the same double.
                        value = Double.longBitsToDouble(sharedPreferences.getLong(key, Double.doubleToRawLongBits((Double) defaultValue)));
                    } else {
                        value = Double.longBitsToDouble(sharedPreferences.getLong(key, 0L));
                    }
                } else if (String.class.equals(type)) {
                    value = sharedPreferences.getString(key, (String) defaultValue);
                } else if (Set.class.isAssignableFrom(type)) {
                    value = sharedPreferences.getStringSet(key, (Set<String>) defaultValue);
                } else {
                    // An unknown token type yields the default even when an entry is present.
                    value = defaultValue;
                }

                // A null from getString or getStringSet falls through to the final return of
                // defaultValue.
                if (value != null) {
                    // A failed cast throws inside the try block and is caught below, so the caller
                    // receives defaultValue.
                    return (T) type.cast(value);
                }
            }
        } catch (Throwable error) {
            // A getter that finds a stored value of another type, or a failed cast, lands here; it
            // is logged only when the static field a is set and y.a() holds, and defaultValue is
            // then returned.
            p sdk = e.a;
            if (sdk != null) {
                sdk.L();
                if (y.a()) {
                    e.a.L().b(StringDecoder.decodeString(""),
                            StringDecoder.decodeString("") + key, error);
                }
            }
        } finally {
            StrictMode.setThreadPolicy(policy);
        }


        return defaultValue;
    }

    public <T> void a(d_2<T> key) {
        // Removes a single key from the per-instance file and flushes through a(Editor).
        SharedPreferences.Editor editor = c.edit().remove(key.a());
        a(editor);
    }

    public void a(SharedPreferences preferences) {
        // Clears every key in the given file, not only keys named by d_2 constants.
        SharedPreferences.Editor editor = preferences.edit().clear();
        a(editor);
    }

    /**
     * When a is set and a.a(b_2.fw) holds, the flush is a synchronous commit: run directly off the
     * main thread, or on the main thread wrapped in a z_2 task handed to a.M() with o_2.a_2.c,
     * falling back to apply() if a.M() is null. In every other case apply() is used. Exceptions
     * are logged and swallowed, so callers never see a failed flush.
     */
    private static void a(final SharedPreferences.Editor editor) {
        try {
            if (a != null && a.a(b_2.fw)) {
                if (Utils.isMainThread()) {
                    if (a.M() != null) {
                        a.M().a(
                                new z_2(a, new Runnable() {
                                    @Override
                                    public void run() {
                                        editor.commit();
                                    }
                                }), o_2.a_2.c);
                    } else {
                        editor.apply();
                    }
                } else {
                    editor.commit();
                }
            } else {
                editor.apply();
            }
        } catch (Throwable th) {
            y.c(StringDecoder.decodeString(""), StringDecoder.decodeString(""), th);
        }
    }

    /**
     * Opens the shared file on the first call and returns the same object on every later call.
     */
    private static SharedPreferences a(Context context) {
        if (b == null) {
            b = context.getSharedPreferences(StringDecoder.decodeString(""), 0);
        }
        return b;
    }
}
