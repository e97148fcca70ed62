/*
 * Pairs a string key with a Class token, so one constant says both which preferences entry to use
 * and what type to read it back as. The class e uses a() as the entry name for every read, write
 * and removal, and uses b() to choose the typed getter and to cast the result. The public
 * constants are the predefined keys, with String, Boolean, Long, Integer, HashSet and Object
 * tokens.
 */
package com.applovin.impl.sdk.cache;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import java.util.HashSet;

public class d_2<T> {
    /**
     * Entry name handed straight to SharedPreferences, so two constants with equal keys read and
     * write the same stored entry.
     */
    private final String a;
    /**
     * Type token that e's reader compares against Boolean, Float, Integer, Long, Double, String
     * and Set to pick a getter, then uses to cast the stored value before returning it.
     */
    private final Class<T> b;

    public d_2(String key, Class<T> type) {
        this.a = key;
        this.b = type;
    }

    /**
     * The Class token, not the generic parameter, decides how e reads a constant back, so the two
     * must agree for callers to get the type they expect.
     */
    public static final d_2<String> d = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<Boolean> e = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<String> f = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<Long> g = new d_2<>(StringDecoder.decodeString(""), Long.class);
    public static final d_2<String> h = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> i = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> j = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> k = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> l = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> m = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<Boolean> n = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> o = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> p = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<String> q = new d_2<>(StringDecoder.decodeString(""), String.class);
    /**
     * With an Object token, e's reader matches none of its typed branches and returns the caller's
     * default even when an entry exists.
     */
    public static final d_2<?> r = new d_2<>(StringDecoder.decodeString(""), Object.class);

    public static final d_2<Boolean> s = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> t = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> u = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> v = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> w = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<Boolean> x = new d_2<>(StringDecoder.decodeString(""), Boolean.class);

    public static final d_2<String> y = new d_2<>(StringDecoder.decodeString(""), String.class);
    /**
     * e's reader sends any Set-assignable token to getStringSet and then casts the result to
     * HashSet; if that cast throws, the reader catches it and returns the default.
     */
    public static final d_2<HashSet> z = new d_2<>(StringDecoder.decodeString(""), HashSet.class);
    public static final d_2<String> A = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> B = new d_2<>(StringDecoder.decodeString(""), String.class);

    public static final d_2<HashSet> C_3 = new d_2<>(StringDecoder.decodeString(""), HashSet.class);
    /**
     * When this key is read with a Long default, e narrows the default to int before calling
     * getInt.
     */
    public static final d_2<Integer> D = new d_2<>(StringDecoder.decodeString(""), Integer.class);
    public static final d_2<Boolean> E = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<String> F = new d_2<>(StringDecoder.decodeString(""), String.class);

    public static final d_2<String> G = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> H = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> I = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> J = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<Boolean> K = new d_2<>(StringDecoder.decodeString(""), Boolean.class);
    public static final d_2<String> L = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> M = new d_2<>(StringDecoder.decodeString(""), String.class);
    public static final d_2<String> N = new d_2<>(StringDecoder.decodeString(""), String.class);
    /**
     * When this key is read with an Integer default, e widens it to long before calling getLong.
     */
    public static final d_2<Long> O = new d_2<>(StringDecoder.decodeString(""), Long.class);

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(builder, a, '\'', "");
        return builder.append(b).append('}').toString();
    }

    /**
     * Used by e as the SharedPreferences entry name.
     */
    public String a() {
        return a;
    }

    /**
     * Used by e's reader to choose the typed getter and to cast the stored value.
     */
    public Class<T> b() {
        return b;
    }
}
