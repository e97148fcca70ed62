/*
 * Builds one record from a single extension node. It reads a label from the node's b() map, an
 * optional type from a child node's text, a list of h_2 key/value items, and one set of k_2
 * trackers picked out of the map that m.a fills. Any Throwable while parsing is logged when y.a()
 * is true and turns into a null result, so the caller drops the whole extension. equals and
 * hashCode cover all four fields, nulls included.
 */
package com.applovin.impl.c;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b_2
{
    private final String a;
    private final List<h_2> b;
    private final String c;
    private final Set<k_2> d;

    private b_2(String label, List<h_2> items, String type, Set<k_2> trackers)
    {
        this.a = label;
        this.b = items;
        this.c = type;
        this.d = trackers;
    }

    @Nullable
    public static b_2 a(t_2 extensionNode, e context, p sdk)
    {
        try
        {
            // The label is null when the map has no such entry; nothing below requires it to be
            // set.
            String label = extensionNode.b().get(StringDecoder.decodeString(""));

            t_2 typeNode = extensionNode.c(StringDecoder.decodeString(""));
            String type = null;
            // A missing child leaves type null instead of failing the parse.
            if (typeNode != null)
            {
                type = typeNode.c();
            }

            List<t_2> itemsLists = extensionNode.a(StringDecoder.decodeString(""));
            List<h_2> items = new ArrayList<>(itemsLists.size());
            for (t_2 keyValueNode : itemsLists)
            {
                h_2 item = h_2.a(keyValueNode, sdk);
                // Null items are dropped, so the list can be shorter than itemsLists. A null child
                // makes h_2.a throw IllegalArgumentException outside its own try, and that lands
                // in the catch below, discarding the whole extension.
                if (item != null)
                {
                    items.add(item);
                }
            }

            Map<String, Set<k_2>> trackers = CollectionUtils.map();
            m.a(extensionNode, trackers, context, sdk);

            // Only one key of the filled map is read back. If that key is absent, Map.get yields
            // null, so d() can return null.
            return new b_2(label, items, type, trackers.get(StringDecoder.decodeString("")));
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
        if (o == null || getClass() != o.getClass()) return false;

        b_2 that = (b_2) o;

        if (a != null ? !a.equals(that.a) : that.a != null) return false;
        if (b != null ? !b.equals(that.b) : that.b != null) return false;
        if (c != null ? !c.equals(that.c) : that.c != null) return false;
        return d != null ? d.equals(that.d) : that.d == null;
    }

    @Override
    public int hashCode()
    {
        // Null fields add 0, which matches equals treating two nulls as equal.
        int result = a != null ? a.hashCode() : 0;
        result = 31 * result + (b != null ? b.hashCode() : 0);
        result = 31 * result + (c != null ? c.hashCode() : 0);
        result = 31 * result + (d != null ? d.hashCode() : 0);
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
        sb.append(StringDecoder.decodeString(""));
        StringBuilderUtils.appendNamedValue(sb, c, '\'', "");
        sb.append(d).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String a()
    {
        return a;
    }

    public List<h_2> b()
    {
        return b;
    }

    public String c()
    {
        return c;
    }

    public Set<k_2> d()
    {
        return d;
    }
}
