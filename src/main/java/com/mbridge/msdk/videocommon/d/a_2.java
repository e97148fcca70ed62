/*
 * Holds a set of settings parsed from JSON: a string-to-int map, a map of keyed c_2 entries, six
 * long values, two strings and an int. The static a(String) builds an instance from a JSON string
 * and fills in defaults for missing fields. k() writes the stored fields back into a JSON object.
 * The setters let b_2 build a default instance directly in code.
 */
package com.mbridge.msdk.videocommon.d;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.videocommon.config.c_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2 {
    // c, d and e are kept in seconds; their getters return milliseconds
    private long c;
    private long d;
    private long e;
    private long f;
    private long g;
    /**
     * h is filled only from JSON and defaults to 0; b_2 adds c() to it and compares the sum with
     * System.currentTimeMillis(), so it is read as a millisecond timestamp.
     */
    private long h;
    private String i;
    /**
     * Set only through a(int); k() writes it, but a(String) does not read it back, so a parsed
     * instance keeps 0.
     */
    private int j = 0;
    private String k = "";
    private Map<String, c_2> b;
    /**
     * Stays null until it is set or parsed from a non-empty object; i() then supplies the
     * defaults.
     */
    private Map<String, Integer> a;

    public final String a() {
        return this.k;
    }

    public final String b() {
        return this.i;
    }

    public final long c() {
        // For example, the default of 43200 stored here comes back as 43,200,000.
        return this.c * 1000L;
    }

    public final long d() {
        return this.d * 1000L;
    }

    public final long e() {
        return this.e * 1000L;
    }

    public final long f() {
        return this.f;
    }

    public final long g() {
        return this.g;
    }

    public final long h() {
        return this.h;
    }

    public final Map<String, c_2> j() {
        return this.b;
    }

    // falls back to three entries of 1000 when nothing was set
    public final Map<String, Integer> i() {
        // The default map is stored in a rather than only returned, so a later k() also writes
        // these entries.
        if (this.a == null) {
            this.a = new HashMap<>();
            this.a.put(StringDecoder.decode(""), 1000);
            this.a.put(StringDecoder.decode(""), 1000);
            this.a.put(StringDecoder.decode(""), 1000);
        }
        return this.a;
    }

    public final JSONObject k() {
        JSONObject jSONObject = new JSONObject();
        try {
            // The limits object is written only when the map has entries, so an empty map leaves
            // that key out of the output.
            if (this.a != null && this.a.size() > 0) {
                try {
                    JSONObject limitsJson = new JSONObject();
                    for (Map.Entry<String, Integer> entry : this.a.entrySet()) {
                        limitsJson.put(entry.getKey(), entry.getValue().intValue());
                    }
                    jSONObject.put(StringDecoder.decode(""), limitsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.b != null && this.b.size() > 0) {
                try {
                    JSONArray jSONArray = new JSONArray();
                    for (Map.Entry<String, c_2> unitEntry : this.b.entrySet()) {
                        JSONObject unitJson = new JSONObject();
                        String key = unitEntry.getKey();
                        c_2 value = unitEntry.getValue();
                        // A null value still adds an empty object, so the array keeps one element
                        // for each map entry.
                        if (value != null) {
                            unitJson.put(StringDecoder.decode(""), value.a());
                            unitJson.put(StringDecoder.decode(""), value.b());
                            unitJson.put(StringDecoder.decode(""), key);
                        }
                        jSONArray.put(unitJson);
                    }
                    jSONObject.put(StringDecoder.decode(""), jSONArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The raw fields are written, not the getters, so c, d and e stay in seconds and
            // a(String) reads them back unchanged.
            jSONObject.put(StringDecoder.decode(""), this.c);
            jSONObject.put(StringDecoder.decode(""), this.d);
            jSONObject.put(StringDecoder.decode(""), this.e);
            jSONObject.put(StringDecoder.decode(""), this.f);
            jSONObject.put(StringDecoder.decode(""), this.g);
            jSONObject.put(StringDecoder.decode(""), this.h);
            jSONObject.put(StringDecoder.decode(""), this.k);
            jSONObject.put(StringDecoder.decode(""), this.j);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    public final void a(long value) {
        this.c = value;
    }

    public final void b(long value) {
        this.d = value;
    }

    public final void c(long value) {
        this.e = value;
    }

    public final void d(long value) {
        this.f = value;
    }

    public final void e(long value) {
        this.g = value;
    }

    public final void a(int value) {
        this.j = value;
    }

    public final void b(Map<String, c_2> map) {
        this.b = map;
    }

    public final void a(Map<String, Integer> map) {
        this.a = map;
    }

    /**
     * Returns null for null or empty input. Malformed JSON throws after the instance is created,
     * so the caller gets an object whose longs are all 0 rather than null.
     */
    public static a_2 a(String json) {
        a_2 cacheConfig = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                cacheConfig = new a_2();
                JSONObject jSONObject = new JSONObject(json);
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode(""));
                cacheConfig.i = jSONObject.optString(StringDecoder.decode(""), "");
                if (optJSONObject != null && optJSONObject.length() > 0) {
                    HashMap hashMap = new HashMap();
                    Iterator<String> itKeys = optJSONObject.keys();
                    while (itKeys != null && itKeys.hasNext()) {
                        String next = itKeys.next();
                        // A value that can't be read as an int becomes 1000, and empty keys are
                        // dropped. For example, {"x":0,"y":250} yields x=1000 and y=250.
                        Integer numValueOf = Integer.valueOf(optJSONObject.optInt(next, 1000));
                        if (!TextUtils.isEmpty(next)) {
                            // a zero value is replaced by 1000
                            if (TextUtils.isEmpty(next) || numValueOf.intValue() != 0) {
                                hashMap.put(next, numValueOf);
                            } else {
                                hashMap.put(next, 1000);
                            }
                        }
                    }
                    // The map is replaced only when the object has at least one key; otherwise a
                    // stays null and i() supplies defaults.
                    cacheConfig.a = hashMap;
                }
                cacheConfig.b = c_2.a(jSONObject.optJSONArray(StringDecoder.decode("")));
                // These defaults (43200, 5400, 3600, 3600, 5, and 0 for h) match the values
                // b_2.c() sets when nothing is stored.
                cacheConfig.c = jSONObject.optLong(StringDecoder.decode(""), 43200L);
                cacheConfig.d = jSONObject.optLong(StringDecoder.decode(""), 5400L);
                cacheConfig.e = jSONObject.optLong(StringDecoder.decode(""), 3600L);
                cacheConfig.f = jSONObject.optLong(StringDecoder.decode(""), 3600L);
                cacheConfig.g = jSONObject.optLong(StringDecoder.decode(""), 5L);
                cacheConfig.h = jSONObject.optLong(StringDecoder.decode(""));
                cacheConfig.k = jSONObject.optString(StringDecoder.decode(""), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheConfig;
    }
}
