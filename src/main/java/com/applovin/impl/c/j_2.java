/*
 * Merges text from successive content nodes into one j_2. The first node whose c() text passes
 * isValidString sets a. The first node whose named entry in its b() map passes the same check sets
 * b. A field once set is never overwritten, so later nodes only fill gaps. Null arguments throw
 * IllegalArgumentException, while other failures are logged when y.a() is true and give null.
 */
package com.applovin.impl.c;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

public class j_2
{
    private String a;
    private String b;

    public static j_2 a(t_2 contentNode, j_2 previousTextContent, p sdk)
    {
        if (contentNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        try
        {
            // The earlier object is updated in place and returned, so the caller's existing
            // reference sees the merge.
            j_2 textContent = previousTextContent != null ? previousTextContent : new j_2();

            // Example: nodes with texts "A" then "B" leave a as "A". A first text that fails the
            // check lets the second node fill it.
            if (!StringUtils.isValidString(textContent.a))
            {
                final String text = contentNode.c();
                if (StringUtils.isValidString(text))
                {
                    textContent.a = text;
                }
            }

            if (!StringUtils.isValidString(textContent.b))
            {
                final String attributeValue = contentNode.b().get(StringDecoder.decodeString(""));
                if (StringUtils.isValidString(attributeValue))
                {
                    textContent.b = attributeValue;
                }
            }

            return textContent;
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
        if (!(o instanceof j_2)) return false;

        j_2 that = (j_2) o;

        if (a != null ? !a.equals(that.a) : that.a != null) return false;
        return b != null ? b.equals(that.b) : that.b == null;
    }

    @Override
    public int hashCode()
    {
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
        StringBuilderUtils.appendNamedValue(sb, a, '\'', "YprllebUsaDUtok=");
        sb.append(b).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Private, so instances only come from a(...), which starts each chain with a fresh object.
     */
    private j_2() { }
}
