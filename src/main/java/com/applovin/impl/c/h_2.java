/*
 * Holds one key/value pair read from a node: the key from an entry in the node's b() map and the
 * value from its c() text. A null node or sdk throws IllegalArgumentException before the try.
 * Failures while reading are logged when y.a() is true and give null, and b_2 drops such null
 * items. Equality and hash use both strings with null-safe comparison.
 */
package com.applovin.impl.c;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

public class h_2
{
    private final String a;
    private final String b;

    private h_2(String key, String value)
    {
        this.a = key;
        this.b = value;
    }

    @Nullable
    public static h_2 a(t_2 keyValueNode, p sdk)
    {
        if (keyValueNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        try
        {
            String key = keyValueNode.b().get(StringDecoder.decodeString(""));
            String value = keyValueNode.c();
            // No check is made, so a pair whose key or value is null is still created.
            return new h_2(key, value);
        }
        catch (Throwable ex)
        {
            sdk.L();
            if (y.a())
            {
                sdk.L().b(StringDecoder.decodeString(""), StringDecoder.decodeString(""), ex);
            }
            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only exact h_2 instances compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        h_2 that = (h_2) o;

        if (a != null ? !a.equals(that.a) : that.a != null) return false;
        return b != null ? b.equals(that.b) : that.b == null;
    }

    @Override
    public int hashCode()
    {
        // Null strings count as 0, so a pair with null key and null value hashes to 0.
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(sb, a, '\'', "");
        sb.append(b).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String a()
    {
        return a;
    }

    public String b()
    {
        return b;
    }
}
