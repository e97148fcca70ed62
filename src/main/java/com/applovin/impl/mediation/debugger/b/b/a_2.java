/*
 * Immutable value pair of a map from strings to lists of b_2 and a plain list of b_2. equals and
 * hashCode are built from both fields and treat null fields as equal to each other.
 */
package com.applovin.impl.mediation.debugger.b.b;

import app.measurement.StringDecoder;

import java.util.List;
import java.util.Map;

public class a_2
{

    private final Map<String, List<b_2>> a;
    private final List<b_2> b;

    public boolean a(Object obj)
    {
        // equals calls this on the other object, so both sides must accept each other before any
        // field is compared.
        return obj instanceof a_2;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj != this)
        {
            if (!(obj instanceof a_2))
            {
                return false;
            }
            obj = (a_2)obj;
            if (!((a_2) (obj)).a(this))
            {
                return false;
            }
            Map map = a();
            Map map1 = ((a_2) (obj)).a();
            // Null-safe comparison: two null maps are equal, while a null and a non-null map are
            // not.
            if (map == null ? map1 != null : !map.equals(map1))
            {
                return false;
            }
            List list = b();
            obj = ((a_2) (obj)).b();
            if (list == null ? obj != null : !list.equals(obj))
            {
                return false;
            }
        }
        return true;
    }

    public Map<String, List<b_2>> a()
    {
        return a;
    }

    public List<b_2> b()
    {
        return b;
    }

    @Override
    public int hashCode()
    {
        // A null field contributes 43. With both fields null, the result is (43 + 59) * 59 + 43 =
        // 6061.
        int i = 43;
        Object obj = a();
        int l;
        if (obj == null)
        {
            l = 43;
        } else
        {
            l = obj.hashCode();
        }
        l = (l + 59) * 59;
        obj = b();
        int k = i;
        if (obj != null)
        {
            k = obj.hashCode();
        }
        return l + k;
    }

    /**
     * The map and list are stored as passed, with no copy made here.
     */
    public a_2(Map<String, List<b_2>> map, List<b_2> list)
    {
        a = map;
        b = list;
    }

    @Override
    public String toString()
    {
        return StringDecoder.decodeString("") + a() + StringDecoder.decodeString("") + b() + StringDecoder.decodeString("");
    }
}
