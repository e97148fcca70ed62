/*
 * Keeps an in-memory map of setting values, named by their keys, that is backed by
 * SharedPreferences and can be updated from JSON. The constructor forces the key classes to
 * initialize and then calls load(), which reads each known key under a prefix; getValue falls back
 * to key.b() whenever the map holds nothing for a key. setValue and updateFromJson change only the
 * map, so nothing reaches the preferences until save() runs, and clear() empties the map and then
 * hands the preferences to the sdk object. One lock guards every access to the map.
 */
package com.applovin.impl.sdk.cache;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.cache.b_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
    /**
     * Keyed by key.a() without the preference prefix; a missing entry sends getValue to the
     * default instead.
     */
    private final Map<String, Object> values;
    private final Object lock;
    public final p sdk;

    public final Context context;
    public final SharedPreferences preferences;

    public SettingsStore(p sdk) {
        this.values = CollectionUtils.map();
        this.lock = new Object();
        this.sdk = sdk;
        this.context = p.y();
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = this.context.getSharedPreferences(StringDecoder.encryptString(""), 0);
        // Loading the key classes registers all setting keys
        try {
            // Class.forName runs the static initializers of both classes before load() walks
            // b_2.c(); any failure is swallowed so construction still reaches load().
            Class.forName(b_2.class.getName());
            Class.forName(SettingKeys.class.getName());
        } catch (Throwable localThrowable) {
        }
        load();
    }

    public <T> T getValue(b_2<T> key) {
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder.encryptString(""));
        }
        synchronized (this.lock) {
            // A stored value is passed through key.a(v) before it is returned, while an absent
            // entry returns key.b(), so this method never reads the preferences.
            Object v = this.values.get(key.a());
            if (v == null) {
                return key.b();
            }
            return key.a(v);
        }
    }

    public List<String> getList(b_2<String> key) {
        String delimitedString = getValue(key);

        // The split is done by CollectionUtils.explode on whichever string getValue returned,
        // stored or default.
        return CollectionUtils.explode(delimitedString);
    }

    public List<MaxAdFormat> getAdFormats(b_2<String> key) {
        List<String> csv = getList(key);

        // 6 is only an initial capacity; longer lists grow as usual, and the order follows the
        // string list.
        List<MaxAdFormat> adFormats = new ArrayList(6);

        for (String adFormatString : csv) {
            adFormats.add(MaxAdFormat.formatFromString(adFormatString));
        }

        return adFormats;
    }

    public void load() {
        // Built before taking the lock because it touches only the sdk object.
        String keyPrefix = getKeyPrefix();
        synchronized (this.lock) {
            for (b_2 key : b_2.c()) {
                try {
                    String fullKey = keyPrefix + key.a();

                    Object defaultValue = key.b();

                    // The class of the default picks the type requested, so a Long default reads a
                    // long; a null default would throw here and be logged below like any other
                    // per-key failure.
                    Object value = this.sdk.a(fullKey, null, defaultValue.getClass(), this.preferences);
                    // Keys with nothing stored stay absent from the map and keep falling back to
                    // their defaults.
                    if (value != null) {
                        this.values.put(key.a(), value);
                    }
                } catch (Exception e) {
                    y.c(StringDecoder.encryptString(""), StringDecoder.encryptString("") + key.a() + StringDecoder.encryptString(""), e);
                }
            }
        }
    }

    public void clear() {
        synchronized (this.lock) {
            this.values.clear();
        }
        // Runs outside the lock, so a getValue between the two steps sees defaults while the
        // preferences may still hold old entries.
        this.sdk.a(this.preferences);
    }

    /**
     * The value's type is not checked against the key's default; getValue later hands it to
     * key.a(v).
     */
    public <T> void setValue(b_2<?> key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder.encryptString(""));
        }
        if (value == null) {
            throw new IllegalArgumentException(StringDecoder.encryptString(""));
        }
        synchronized (this.lock) {
            this.values.put(key.a(), value);
        }
    }

    public void save() {
        String keyPrefix = getKeyPrefix();
        synchronized (this.lock) {
            SharedPreferences.Editor editor = this.preferences.edit();

            for (b_2 key : b_2.c()) {
                Object value = this.values.get(key.a());
                // Only keys with an in-memory value are written, so keys still on their default
                // leave their preference entries untouched.
                if (value != null) {
                    String fullKey = keyPrefix + key.a();

                    this.sdk.a(fullKey, value, editor);
                }
            }
            // apply() updates the preferences in memory at once and writes them to disk in the
            // background.
            editor.apply();
        }
    }

    public void updateFromJson(JSONObject json) {
        synchronized (this.lock) {
            // The lock is held for the whole walk, and findKey takes it again, which Java's
            // reentrant monitors allow.
            Iterator<String> itr = json.keys();
            while (itr.hasNext()) {
                String jsonKey = itr.next();
                if ((jsonKey == null) || (jsonKey.length() <= 0)) {
                    continue;
                }
                try {
                    b_2<?> configKey = findKey(jsonKey, null);
                    if (configKey == null) {
                        continue;
                    }
                    // A JSON value whose type doesn't match the default throws JSONException,
                    // which is logged and skips only this key.
                    Object newValue = getJsonValue(jsonKey, json, configKey.b());

                    this.values.put(configKey.a(), newValue);
                    // Updates touch only the map; save() must run for them to persist.
                    if (configKey == b_2.fd) {
                        // Also record when this setting was updated
                        this.values.put(b_2.fe.a(),
                                Long.valueOf(System.currentTimeMillis()));
                    } else if (configKey == b_2.aw) {
                        try {
                            // Besides storing it, the new boolean is applied to CollectionUtils
                            // right away.
                            CollectionUtils.setShouldUseArrayMap(b_2.aw.a(newValue).booleanValue());
                        } catch (Throwable th) {
                            y.i(StringDecoder.encryptString(""), StringDecoder.encryptString(""));
                        }
                    }
                } catch (JSONException e) {
                    y.c(StringDecoder.encryptString(""), StringDecoder.encryptString(""), e);
                } catch (Throwable th) {
                    y.c(StringDecoder.encryptString(""), StringDecoder.encryptString(""), th);
                }
            }
        }
    }

    private static Object getJsonValue(String jsonKey, JSONObject json, Object defaultValue) throws JSONException {
        Object newValue;
        // The default's boxed type picks the reader: a default of 5L selects getLong, and a Float
        // default reads a double and narrows it to float.
        if ((defaultValue instanceof Boolean)) {
            newValue = json.getBoolean(jsonKey);
        } else if ((defaultValue instanceof Float)) {
            newValue = Float.valueOf((float) json.getDouble(jsonKey));
        } else if ((defaultValue instanceof Integer)) {
            newValue = Integer.valueOf(json.getInt(jsonKey));
        } else if ((defaultValue instanceof Long)) {
            newValue = Long.valueOf(json.getLong(jsonKey));
        } else if ((defaultValue instanceof String)) {
            newValue = json.getString(jsonKey);
        } else {
            // Any other default type, such as Double, ends here; updateFromJson catches this as a
            // Throwable, logs it and skips the key.
            throw new RuntimeException(StringDecoder.encryptString("") + defaultValue.getClass());
        }
        return newValue;
    }

    public <T> b_2<T> findKey(String key, b_2<T> defaultKey) {
        synchronized (this.lock) {
            for (b_2 configKey : b_2.c()) {
                // Linear scan by name in which the first match wins; a null or unknown name
                // returns defaultKey.
                if (configKey.a().equals(key)) {
                    return configKey;
                }
            }
        }
        return defaultKey;
    }

    private String getKeyPrefix() {
        // load() and save() both build entry names from this prefix, so stored entries are scoped
        // by the shortened sdk.B() value.
        return StringDecoder.encryptString("") + Utils.shortenKey(this.sdk.B()) + StringDecoder.encryptString("");
    }

    public boolean isVerboseLogging() {
        // Short-circuits, so the stored setting is read only when the sdk-level verbose flag is
        // off.
        return (this.sdk.C().isVerboseLoggingEnabled()) || ((Boolean) getValue(b_2.ah)).booleanValue();
    }
}
