/*
 * Accumulates one creative from successive nodes. Each call to a(...) takes an earlier d_2, or
 * starts a fresh one, and fills width, height and the media Uri only where they are not set yet.
 * The i_2 value is handed to i_2.a for merging. The tracker set and map are reused on every call.
 * A null node or sdk throws IllegalArgumentException to the caller, while any later Throwable is
 * logged and gives null. equals and hashCode compare every field, so their results change as
 * merging goes on.
 */
package com.applovin.impl.c;

import numbers.IntAppender;

import app.measurement.StringDecoder;

import android.net.Uri;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class d_2
{
    /**
     * Fields a and b hold width and height. Both stay 0 until one node supplies two positive
     * values.
     */
    private int a;
    private int b;
    private i_2 d;
    private Uri c;
    /**
     * These are final and created once, so whatever m.a adds to e and f builds up across every
     * merge into this creative.
     */
    private final Set<k_2> e = new HashSet<>();
    private final Map<String, Set<k_2>> f = CollectionUtils.map();

    private d_2() { }

    public static d_2 a(t_2 creativeNode, d_2 previousCreative, e adContext, p sdk)
    {
        if (creativeNode == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (sdk == null)
        {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        try
        {
            // The earlier object is changed in place and returned. If a later step throws, null
            // comes back while previousCreative keeps the changes already made.
            d_2 creative = previousCreative != null ? previousCreative : new d_2();

            // Values already taken from an earlier node are kept
            if (creative.a == 0 && creative.b == 0)
            {
                final int width = StringUtils.parseInt(creativeNode.b().get(StringDecoder.decodeString("")));
                final int height = StringUtils.parseInt(creativeNode.b().get(StringDecoder.decodeString("")));

                // Both values must be positive. For example, width 320 with height 0 leaves both
                // fields at 0, so the next node can try again.
                if (width > 0 && height > 0)
                {
                    creative.a = width;
                    creative.b = height;
                }
            }

            // The current value is passed in each time, so how it merges is left to i_2.a.
            creative.d = i_2.a(creativeNode, creative.d, sdk);

            // Only the first node whose string passes isValidString sets the Uri; later nodes are
            // ignored for it.
            if (creative.c == null)
            {
                final t_2 mediaFileNode = creativeNode.b(StringDecoder.decodeString(""));
                if (mediaFileNode != null)
                {
                    String mediaFileUri = mediaFileNode.c();

                    if (StringUtils.isValidString(mediaFileUri))
                    {
                        creative.c = Uri.parse(mediaFileUri);
                    }
                }
            }

            List<t_2> trackingEventsNodes = creativeNode.a(StringDecoder.decodeString(""));
            m.a(trackingEventsNodes, creative.e, adContext, sdk);

            m.a(creativeNode, creative.f, adContext, sdk);

            return creative;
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
        if (!(o instanceof d_2)) return false;

        final d_2 that = (d_2) o;

        if (this.a != that.a) return false;
        if (this.b != that.b) return false;
        if (c != null ? !c.equals(that.c) : that.c != null)
        {
            return false;
        }
        if (d != null ? !d.equals(that.d) : that.d != null) return false;
        if (e != null ? !e.equals(that.e) : that.e != null) return false;

        return f != null ? f.equals(that.f) : that.f == null;
    }

    @Override
    public int hashCode()
    {
        int result = this.a;
        result = 31 * result + b;
        result = 31 * result + (c != null ? c.hashCode() : 0);
        result = 31 * result + (d != null ? d.hashCode() : 0);
        result = 31 * result + (e != null ? e.hashCode() : 0);
        result = 31 * result + (f != null ? f.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        final StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decodeString(""));
        IntAppender.appendNamedValue(builder, a, "");
        IntAppender.appendNamedValue(builder, b, "");
        builder.append(c).append(StringDecoder.decodeString(""));
        builder.append(d).append(StringDecoder.decodeString(""));
        builder.append(e).append(StringDecoder.decodeString(""));
        builder.append(f);
        builder.append('}');
        return builder.toString();
    }

    public Uri a()
    {
        return c;
    }

    public i_2 b()
    {
        return d;
    }

    public Set<k_2> c()
    {
        return e;
    }

    public Map<String, Set<k_2>> d()
    {
        return f;
    }
}
