/*
 * Holds an immutable name and value pair with content-based equality and a formatted text form;
 * both fields are set once in the constructor and exposed read-only.
 */
package com.mbridge.msdk.foundation.same.net.model;

import builder.StringBuilderHelper;
import app.measurement.StringDecoder;
import util.text.TextAppendUtil;

import android.text.TextUtils;

public final class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || NameValuePair.class != o.getClass()) {
            return false;
        }
        NameValuePair nameValuePair = (NameValuePair) o;
        // TextUtils.equals compares string content and tolerates nulls, so two distinct pair
        // objects with equal names and values are equal.
        if (!TextUtils.equals(this.name, nameValuePair.name) || !TextUtils.equals(this.value, nameValuePair.value)) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        // Combines the two hashes as name times 31 plus value: a name hash of 2 and a value hash
        // of 5 give 67. Equal pairs therefore give equal hashes.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The text is a prefix from StringDecoder, followed by the name and the value, each
        // appended with its suffix through the helper appenders.
        stringBuilder.append(StringDecoder.decodeString(""));
        StringBuilderHelper.appendWithSuffix(stringBuilder, this.name, "");
        return TextAppendUtil.appendStringAndGet(stringBuilder, this.value, "");
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
