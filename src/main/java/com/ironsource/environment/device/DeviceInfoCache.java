/*
 * Gathers device and environment values into one shared, thread-safe map and turns it into JSON on
 * request. getInfo calls populate, which on its first successful call schedules a ContextTask on
 * c_2.a and then reads values from h_2, a_2$1 and com.ironsource.d.a_2 on the calling thread,
 * writing each one through put. put drops null keys and values and turns booleans into integers.
 * getInfo returns a JSON object built from a copy of the map, and InstanceHolder keeps the single
 * shared instance.
 */
package com.ironsource.environment.device;

import app.measurement.StringDecoder;

import tasks.ContextTask;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.environment.a_2$1;
import com.ironsource.environment.thread.c_2;
import com.ironsource.environment.h_2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoCache {
    /**
     * A ConcurrentHashMap keyed by decoded names, so concurrent populate calls can write without
     * extra locking.
     */
    public ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    /**
     * Set before the background task is scheduled and cleared only if scheduling throws.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Returns at once on a null context, so nothing is scheduled or stored; every later call reads
     * and rewrites each value again, which refreshes the cache.
     */
    public void populate(Context context) {
        if (context == null) {
            return;
        }
        boolean alreadyStarted = initialized.get();
        boolean containsKey = false;
        // The background task is scheduled only once; a failed attempt allows a retry
        if (!alreadyStarted) {
            try {
                initialized.set(true);
                c_2.a.c(new ContextTask(this, context));
            } catch (Exception e) {
                // Clearing the flag lets the next populate call try to schedule the task again.
                initialized.set(false);
            }
        }
        // When this value is empty nothing is stored, and an entry under a decoded key is removed
        // if present; both lookups catch and print their own exceptions so populate carries on.
        String contextValue = h_2.B(context);
        if (!TextUtils.isEmpty(contextValue)) {
            put(StringDecoder.decodeString(""), contextValue);
        } else {
            String keyToCheck = StringDecoder.decodeString("");
            try {
                containsKey = values.containsKey(keyToCheck);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (containsKey) {
                String keyToRemove = StringDecoder.decodeString("");
                try {
                    values.remove(keyToRemove);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Read from the resource configuration's locale and upper-cased before storing, e.g. "en"
        // is stored as "EN".
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            put(StringDecoder.decodeString(""), language.toUpperCase());
        }
        String environmentValue = h_2.c();
        if (!TextUtils.isEmpty(environmentValue)) {
            put(StringDecoder.decodeString(""), environmentValue);
        }
        String externalValue = com.ironsource.d.a_2.a(context);
        // Stored only when non-empty and different from one decoded value, which the code skips.
        if (!TextUtils.isEmpty(externalValue) && !externalValue.equals(StringDecoder.decodeString(""))) {
            put(StringDecoder.decodeString(""), externalValue);
        }
        // API level 23 is Android 6.0; on older devices this entry is never written.
        if (Build.VERSION.SDK_INT >= 23) {
            put(StringDecoder.decodeString(""), Boolean.valueOf(com.ironsource.d.a_2.c(context)));
        }
        String contextString = h_2.j(context);
        if (!TextUtils.isEmpty(contextString)) {
            put(StringDecoder.decodeString(""), contextString);
        }
        // From here values are stored without checks of their own; boxed primitives are never
        // null, and put drops the two object values below if they are null.
        put(StringDecoder.decodeString(""), Float.valueOf(h_2.l(context)));
        put(StringDecoder.decodeString(""), String.valueOf(h_2.p()));
        put(StringDecoder.decodeString(""), Integer.valueOf(h_2.k()));
        put(StringDecoder.decodeString(""), Integer.valueOf(h_2.l()));
        put(StringDecoder.decodeString(""), String.valueOf(h_2.a()));
        put(StringDecoder.decodeString(""), String.valueOf(h_2.b()));
        put(StringDecoder.decodeString(""), Integer.valueOf(a_2$1.c(context)));
        put(StringDecoder.decodeString(""), Integer.valueOf(a_2$1.d(context)));
        put(StringDecoder.decodeString(""), Boolean.valueOf(h_2.d()));
        put(StringDecoder.decodeString(""), Boolean.valueOf(h_2.e(context)));
        put(StringDecoder.decodeString(""), Integer.valueOf(h_2.f(context)));
        put(StringDecoder.decodeString(""), Boolean.valueOf(h_2.g(context)));
        put(StringDecoder.decodeString(""), Boolean.valueOf(h_2.h(context)));
        put(StringDecoder.decodeString(""), Boolean.valueOf(h_2.j()));
        put(StringDecoder.decodeString(""), String.valueOf(h_2.o()));
        put(StringDecoder.decodeString(""), Integer.valueOf(h_2.v(context)));
        put(StringDecoder.decodeString(""), Boolean.valueOf(h_2.w(context)));
        put(StringDecoder.decodeString(""), h_2.n(context));
        put(StringDecoder.decodeString(""), h_2.q());
        // A negative result is left out of the map instead of being stored.
        int number = h_2.E(context);
        if (number >= 0) {
            put(StringDecoder.decodeString(""), Integer.valueOf(number));
        }
        String optionalValue = h_2.F(context);
        if (optionalValue != null) {
            put(StringDecoder.decodeString(""), optionalValue);
        }
    }

    /**
     * Ignores its byte and delegates to the private no-argument constructor; InstanceHolder uses
     * it to create the shared instance.
     */
    public DeviceInfoCache(byte b) {
        this();
    }

    /**
     * Runs a full populate on the calling thread before every read, so each call re-reads all
     * values; the JSONException comes from JsonMaps.deepCopy.
     */
    public final JSONObject getInfo(Context context) throws JSONException {
        populate(context);
        // The copy keeps later writes to the live map, and to nested JSON objects, arrays and maps
        // one level down, out of the returned object.
        return new JSONObject(JsonMaps.deepCopy(this.values));
    }

    /**
     * Null keys or values are skipped because ConcurrentHashMap rejects them with
     * NullPointerException; e.g. put(k, true) stores 1, while put(k, null) leaves any existing
     * entry under k unchanged.
     */
    public void put(String key, Object val) {
        if(key != null) {
            if(val != null) {
                try {
                    // Booleans are stored as 1 or 0
                    if(val instanceof Boolean) {
                        val = Integer.valueOf(((Boolean) val).booleanValue()?1:0);
                    }
                    this.values.put(key, val);
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private DeviceInfoCache() {
    }

    public static final class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first loaded; volatile, so a reassigned instance is
         * seen by all threads.
         */
        public static volatile DeviceInfoCache instance = new DeviceInfoCache((byte) 0);
    }
}
