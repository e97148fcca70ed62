/*
 * Singleton that supplies a global a_2 settings object and per-unit c_2 settings. The global
 * object comes from the static field a or from persistent storage. If it is missing or expired, a
 * one-time request is started and built-in defaults are returned. Unit settings are cached in a
 * static concurrent map under keys built from appId and unitId, loaded from storage on a miss, and
 * requested again once they are older than the global d() interval. In-flight unit ids are tracked
 * so the same unit is not requested twice until a(String) clears it. Saving unit JSON also passes
 * c_2.a to g_2 and reports the outcome to e.a.
 */
package com.mbridge.msdk.videocommon.d;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.report.e;
import com.mbridge.msdk.videocommon.download.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class b_2 {
    /**
     * volatile so the double-checked locking in a() publishes a fully constructed instance.
     */
    private static volatile b_2 d;
    // set once the global config has been requested
    private volatile boolean c = false;
    // unit ids with a request in flight
    private CopyOnWriteArrayList<String> e_3 = new CopyOnWriteArrayList<>();
    /**
     * Replaced by b(String, String); when it is non-null, b() returns it without reading storage.
     */
    public static a_2 a = null;

    // parsed unit settings by store key
    private static ConcurrentHashMap<String, c_2> b = new ConcurrentHashMap<>();

    private b_2() {
    }

    public static b_2 a() {
        if (d == null) {
            synchronized (b_2.class) {
                if (d == null) {
                    d = new b_2();
                }
            }
        }
        return d;
    }

    /**
     * The flag allows one global request until a(boolean) sets it back to false.
     */
    private void d(String appId, String appKey) {
        if (!this.c) {
            this.c = true;
            new com.mbridge.msdk.videocommon.c.a_2().a(com.mbridge.msdk.foundation.controller.a_2.d().f(), appId, appKey);
        }
    }

    /**
     * With a null, the stored JSON is parsed and used while h() + c() > now. For example,
     * h=1,000,000 and c=43200 s (43,200,000 ms) stay valid until now reaches 44,200,000. The
     * parsed object is not assigned to a, so each call reads storage again. If the JSON is
     * expired, unparsable or absent, a request is started once and c()'s defaults are returned.
     */
    public final a_2 b() {
        String json;
        boolean expired;
        if (a == null && (json = com.mbridge.msdk.foundation.a.a.a_2.a().b(StringDecoder.decode("") + com.mbridge.msdk.foundation.controller.a_2.d().g())) != null && !TextUtils.isEmpty(json)) {
            a_2 storedConfig = a_2.a(json);
            if (storedConfig != null) {
                long expiryMillis = storedConfig.c();
                long timestamp = storedConfig.h();
                long now = System.currentTimeMillis();
                expired = expiryMillis + timestamp <= now;
            } else {
                expired = true;
            }
            if (!expired) {
                return storedConfig;
            }
            d(com.mbridge.msdk.foundation.controller.a_2.d().g(), com.mbridge.msdk.foundation.controller.a_2.d().i());
            return c();
        }
        if (a != null) {
            return a;
        }
        d(com.mbridge.msdk.foundation.controller.a_2.d().g(), com.mbridge.msdk.foundation.controller.a_2.d().i());
        return c();
    }

    /**
     * Builds defaults equal to a_2.a(String)'s defaults, except that j is 1 instead of 0 and h
     * stays 0.
     */
    public final a_2 c() {
        a_2 cacheConfig = new a_2();
        HashMap limits = new HashMap(5);
        limits.put(StringDecoder.decode(""), 1000);
        limits.put(StringDecoder.decode(""), 1000);
        limits.put(StringDecoder.decode(""), 1000);
        HashMap entries = new HashMap(3);
        entries.put(StringDecoder.decode(""), new com.mbridge.msdk.videocommon.b.c_2(StringDecoder.decode(""), 1));
        cacheConfig.a(limits);
        cacheConfig.b(entries);
        cacheConfig.a(43200L);
        cacheConfig.b(5400L);
        cacheConfig.c(3600L);
        cacheConfig.d(3600L);
        cacheConfig.e(5L);
        cacheConfig.a(1);
        return cacheConfig;
    }

    /**
     * Removing the id lets a later call to the four-argument a(...) request that unit again.
     */
    public final void a(String unitId) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                this.e_3.remove(unitId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns without a request for an empty unitId or one already in flight; callers in this
     * class pass a null callback.
     */
    public final void a(String appId, String appKey, String unitId, com.mbridge.msdk.videocommon.c.c_2 callback) {
        try {
            if (TextUtils.isEmpty(unitId) || this.e_3.contains(unitId)) {
                return;
            }
            if (!TextUtils.isEmpty(unitId)) {
                this.e_3.add(unitId);
            }
        } catch (Exception e) {
        }
        new com.mbridge.msdk.videocommon.c.a_2().a(com.mbridge.msdk.foundation.controller.a_2.d().f(), appId, appKey, unitId, callback);
    }

    /**
     * a(..., false) loads or refreshes the unit's settings. The resource is then passed to g_2
     * only when g_2.a().b(resource) returns empty.
     */
    public final void b(String unitId) {
        if (!TextUtils.isEmpty(unitId)) {
            a().a(com.mbridge.msdk.foundation.controller.a_2.d().g(), unitId, false);
            final String resource = c_2.a;
            if (!TextUtils.isEmpty(resource) && TextUtils.isEmpty(g_2.a().b(resource))) {
                g_2.a().b(resource, new g_2.d_2() {
                    @Override
                    public final void a(String result) {
                        e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), resource, unitId, 1, "");
                    }

                    @Override
                    public final void a(String result, String reason) {
                        e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), resource, unitId, 2, reason);
                    }
                });
            }
        }
    }

    /**
     * On a memory hit, the cached value is returned even when expired, and a refresh is requested
     * alongside. On a miss, stored settings that are missing or expired trigger a request and
     * return null; fresh ones are cached first.
     */
    public final c_2 a(String appId, String unitId) {
        String prefix = StringDecoder.decode("");
        String keyStart = prefix + StringDecoder.decode("");
        String keyWithApp = keyStart + appId + StringDecoder.decode("");
        String key = keyWithApp + unitId;
        if (b.containsKey(key)) {
            c_2 unitSettings = null;
            boolean expired = false;
            try {
                unitSettings = b.get(key);
                expired = a(unitSettings);
            } catch (Exception e) {
            }
            if (expired) {
                a(appId, com.mbridge.msdk.foundation.controller.a_2.d().i(), unitId, null);
            }
            return unitSettings;
        }
        c_2 storedSettings = c_2.c(com.mbridge.msdk.foundation.a.a.a_2.a().b(key));
        if (a(storedSettings)) {
            a(appId, com.mbridge.msdk.foundation.controller.a_2.d().i(), unitId, null);
            return null;
        }
        b.put(key, storedSettings);
        return storedSettings;
    }

    /**
     * True only when the array exists and its first object has a non-empty string under the
     * decoded key; any exception gives false.
     */
    public static boolean c(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            JSONArray array = new JSONObject(json).optJSONArray(StringDecoder.decode(""));
            if (array != null) {
                String first = array.optJSONObject(0).optString(StringDecoder.decode(""));
                if (array.length() <= 0 || TextUtils.isEmpty(first)) {
                    return false;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void b(String appId, String json) {
        String key = LogStringHelper.concat("", new StringBuilder(), appId);
        com.mbridge.msdk.foundation.a.a.a_2.a().a(key, json);
        // a becomes whatever the parse returns, which is null for empty JSON.
        a = a_2.a(json);
    }

    /**
     * Unlike a(appId, unitId), this performs no expiry check, no request and no caching of what
     * storage returns.
     */
    public final c_2 c(String appId, String unitId) {
        String key = TextAppendUtil.concat("", new StringBuilder(), appId, "", unitId);
        if (b.containsKey(key)) {
            return b.get(key);
        }
        return c_2.c(com.mbridge.msdk.foundation.a.a.a_2.a().b(key));
    }

    /**
     * Same lookup as a(appId, unitId), with two differences. When nothing is stored, a request is
     * started and b(enabled)'s defaults are returned. When stored settings exist but are expired,
     * they are returned as is without a request.
     */
    public final c_2 a(String appId, String unitId, boolean enabled) {
        c_2 result;
        String key = TextAppendUtil.concat("", new StringBuilder(), appId, "", unitId);
        if (b.containsKey(key)) {
            c_2 unitSettings = null;
            boolean expired = false;
            try {
                unitSettings = b.get(key);
                expired = a(unitSettings);
            } catch (Exception e) {
            }
            if (expired) {
                a(appId, com.mbridge.msdk.foundation.controller.a_2.d().i(), unitId, null);
            }
            return unitSettings;
        }
        c_2 storedSettings = c_2.c(com.mbridge.msdk.foundation.a.a.a_2.a().b(key));
        if (!a(storedSettings)) {
            b.put(key, storedSettings);
            return storedSettings;
        }
        // nothing stored: request it and hand out defaults meanwhile
        if (storedSettings == null) {
            a(appId, com.mbridge.msdk.foundation.controller.a_2.d().i(), unitId, null);
            result = b(enabled);
        } else {
            result = storedSettings;
        }
        return result;
    }

    /**
     * Built fresh on each call, so callers may change the result; enabled only chooses c(5) over
     * c(-1).
     */
    private static c_2 b(boolean enabled) {
        c_2 unitSettings = new c_2();
        try {
            ArrayList slots = new ArrayList();
            slots.add(new com.mbridge.msdk.videocommon.b.b_2(1, 60, null));
            unitSettings.a(slots);
            unitSettings.m(1);
            unitSettings.l(1);
            unitSettings.n(1);
            unitSettings.q(1);
            unitSettings.o(1);
            unitSettings.p(1);
            unitSettings.h(3);
            unitSettings.i(80);
            unitSettings.j(100);
            unitSettings.k(0);
            unitSettings.g(2);
            unitSettings.e(-1);
            unitSettings.x(70);
            unitSettings.d(2);
            if (enabled) {
                unitSettings.c(5);
            } else {
                unitSettings.c(-1);
            }
            unitSettings.b(0);
            unitSettings.a(0);
            unitSettings.f(1);
            unitSettings.r(1);
            unitSettings.t(3);
            ArrayList ids = new ArrayList();
            ids.add(4);
            ids.add(6);
            unitSettings.a(ids);
            unitSettings.u(1);
            unitSettings.v(1);
            unitSettings.w(60);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unitSettings;
    }

    // true when the settings are missing or older than the configured interval
    private final boolean a(c_2 unitSettings) {
        boolean expired;
        a_2 cacheConfig = b();
        if (cacheConfig != null && unitSettings != null) {
            long timestamp = unitSettings.w();
            long intervalMillis = cacheConfig.d();
            long now = System.currentTimeMillis();
            // For example, the default interval of 5400 s gives 5,400,000 ms, so settings with
            // w()=T expire once now reaches T+5,400,000. Calling b() here can itself start the
            // global request.
            expired = intervalMillis + timestamp <= now;
        } else {
            expired = true;
        }
        return expired;
    }

    public final void a(String appId, String unitId, String json) {
        String key = TextAppendUtil.concat("", new StringBuilder(), appId, "", unitId);
        com.mbridge.msdk.foundation.a.a.a_2.a().a(key, json);
        c_2 unitSettings = c_2.c(json);
        // The map entry is replaced, so later lookups see the new settings without reading
        // storage.
        b.put(key, unitSettings);
        if (!TextUtils.isEmpty(c_2.a)) {
            e(c_2.a, unitId);
        }
    }

    private void e(final String resource, final String unitId) {
        if (TextUtils.isEmpty(resource)) {
            // An empty resource is reported immediately with code 2 instead of being passed to
            // g_2.
            e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), resource, unitId, 2, LogStringHelper.concat("", new StringBuilder(), resource));
            return;
        }
        g_2.a().b(resource, new g_2.d_2() {
            @Override
            public final void a(String result) {
                e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), resource, unitId, 1, "");
            }

            @Override
            public final void a(String result, String reason) {
                e.a(com.mbridge.msdk.foundation.controller.a_2.d().f(), resource, unitId, 2, reason);
            }
        });
    }

    public final void a(boolean value) {
        // Passing false lets the next d() call start a global request again.
        this.c = value;
    }
}
