/*
 * Immutable pair of strings compared by content: equals matches both fields, hashCode combines
 * both fields, and toString builds its text from both fields through helper calls.
 */
package com.anythink.expressad.foundation.net.entity;

import app.bundle.ParamUtils;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import util.text.TextAppendUtil;

public final class NamePair {
    private final String left;
    private final String right;

    public NamePair(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || NamePair.class != other.getClass()) {
            return false;
        }
        NamePair anotherPair = (NamePair) other;
        // TextUtils.equals treats two nulls as equal, so pairs with null fields compare without
        // throwing.
        return TextUtils.equals(this.left, anotherPair.left) && TextUtils.equals(this.right, anotherPair.right);
    }

    public final int hashCode() {
        // Requires both fields to be non-null because both are dereferenced. For example, hashes 1
        // and 2 combine to 1*31+2 = 33.
        return (this.left.hashCode() * 31) + this.right.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        ParamUtils.appendDecoded(sb, this.left, "");
        return TextAppendUtil.appendStringAndGet(sb, this.right, "");
    }

    public final String getLeft() {
        return this.left;
    }

    public final String getRight() {
        return this.right;
    }
}
