/*
 * Stores a public, mutable key and value and renders them as one string through format.
 */
package com.anythink.basead.model;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import util.text.TextAppendUtil;

/**
 * A key and its value.
 */
public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Seeds a builder with a decoded prefix, then appends key and value through two helpers.
     * Fields are read at call time, so later edits to key or value change the output.
     */
    public final String format() {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(builder, key, "");
        return TextAppendUtil.appendStringAndGet(builder, value, "");
    }
}
