/*
 * Defines three shared typed keys, two for String values and one for Long, each built from a
 * decoded name and passed with its value class to d_2.
 */
package com.applovin.impl.mediation.b;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.cache.d_2;

public class c_2<T> extends d_2<T> {

    public static final c_2<String> a = new c_2<>(StringDecoder.decodeString(""), String.class);
    public static final c_2<Long> b = new c_2<>(StringDecoder.decodeString(""), Long.class);
    public static final c_2<String> c = new c_2<>(StringDecoder.decodeString(""), String.class);

    public c_2(String key, Class rawClass) {
        super(key, rawClass);
    }

}
