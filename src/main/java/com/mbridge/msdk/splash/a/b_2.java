/*
 * Collects optional request values through chained setters and joins them into one query-like
 * string. Instances come only from the static a() factory, because the constructor is private.
 * Each setter returns the builder except a(int), which returns void and so ends a chain. b()
 * appends a segment only for a non-empty string, a nonzero int or a true flag. It always adds one
 * value from t_2.o and puts field a last.
 */
package com.mbridge.msdk.splash.a;

import numbers.IntAppender;

import app.measurement.StringDecoder;

import text.StringAppender;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.t_2;

public final class b_2 {
    private String d;
    private String a;
    private String e;
    private String f;
    /**
     * Set by a(int). A value of 0 means unset, and b() leaves it out.
     */
    private int j;
    private String g;
    private boolean i;
    private String b;
    /**
     * Set by b(int). A value of 0 is treated as unset, so 0 can never be sent.
     */
    private int h;
    private String c;

    private b_2() {
    }

    public final b_2 b(String str) {
        this.b = str;
        return this;
    }

    public final b_2 c(String str) {
        this.c = str;
        return this;
    }

    public final b_2 d(String str) {
        this.d = str;
        return this;
    }

    /**
     * The setter names do not match the fields: g fills field e, e fills f, and f fills g.
     */
    public final b_2 g(String str) {
        this.e = str;
        return this;
    }

    public final b_2 e(String str) {
        this.f = str;
        return this;
    }

    public final b_2 f(String str) {
        this.g = str;
        return this;
    }

    public final b_2 b(int i) {
        this.h = i;
        return this;
    }

    public final b_2 a(boolean value) {
        this.i = value;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it must be called as its own statement.
     */
    public final void a(int i) {
        this.j = i;
    }

    // Builds the query string from the fields that are set.
    public final String b() {
        StringBuilder sb = new StringBuilder();
        // Segments come out in the fixed order b, c, d, e, f, g, h, i, j, whatever order the
        // setters ran in. For example, with only b and h=3 set, the result holds the b segment,
        // then the h segment carrying 3, then the t_2.o segment.
        if (!TextUtils.isEmpty(this.b)) {
            sb.append(StringDecoder.decodeString(""));
            StringAppender.appendString(sb, this.b, "");
        }
        if (!TextUtils.isEmpty(this.c)) {
            sb.append(StringDecoder.decodeString(""));
            StringAppender.appendString(sb, this.c, "");
        }
        if (!TextUtils.isEmpty(this.d)) {
            sb.append(StringDecoder.decodeString(""));
            StringAppender.appendString(sb, this.d, "");
        }
        if (!TextUtils.isEmpty(this.e)) {
            sb.append(StringDecoder.decodeString(""));
            StringAppender.appendString(sb, this.e, "");
        }
        if (!TextUtils.isEmpty(this.f)) {
            sb.append(StringDecoder.decodeString(""));
            StringAppender.appendString(sb, this.f, "");
        }
        if (!TextUtils.isEmpty(this.g)) {
            sb.append(StringDecoder.decodeString(""));
            StringAppender.appendString(sb, this.g, "");
        }
        if (this.h != 0) {
            sb.append(StringDecoder.decodeString(""));
            IntAppender.appendInt(sb, this.h, "");
        }
        // A true flag adds two decoded constants and no field value.
        if (this.i) {
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
        }
        if (this.j != 0) {
            sb.append(StringDecoder.decodeString(""));
            IntAppender.appendInt(sb, this.j, "");
        }
        // This segment is added on every call, even when no field is set, using the value t_2.o
        // returns for the controller's f().
        sb.append(StringDecoder.decodeString(""));
        IntAppender.appendInt(sb, t_2.o(com.mbridge.msdk.foundation.controller.a_2.d()
                .f()), "");
        // Field a comes last and is appended directly, without going through StringAppender.
        if (!TextUtils.isEmpty(this.a)) {
            sb.append(StringDecoder.decodeString(""));
            sb.append(this.a);
        }
        return sb.toString();
    }

    public final b_2 a(String str) {
        this.a = str;
        return this;
    }

    /**
     * This is the only way to get an instance; every field starts at null, 0 or false.
     */
    public static b_2 a() {
        return new b_2();
    }
}
