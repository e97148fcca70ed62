/*
 * Builds one entry from a JSON object: two string fields, an optional MaxAdFormat, and a list of
 * c_2 entries, one for each object element of a JSON array. The format, the caller's map and sdk
 * are handed to every c_2. While the list is built, the first c_2 whose c() returns true is kept
 * in d. e() returns that entry, or else the first list entry, or null when the list is empty.
 * Instances sort by b, ignoring case, and f() and c() produce display text.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.measurement.StringDecoder;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class a_2
    implements Comparable
{

    private final String a;
    private final String b;
    private final MaxAdFormat c;
    private final c_2 d;
    private final List<c_2> e;

    public a_2(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> map, p sdk)
    {
        // An empty string is the supplied default for both a and b when their keys are absent.
        a = JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), "");
        b = JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), "");
        // The default here is null, so formatFromString receives null when the key is missing and
        // c may end up null, which c() has to handle.
        c = MaxAdFormat.formatFromString(JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), null));
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, StringDecoder.decodeString(""), new JSONArray());
        // Capacity is sized to the array, but the list can end up shorter because non-object
        // elements are skipped.
        e = new ArrayList<>(jsonarray.length());
        c_2 adunitgroup = null;
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 == null)
            {
                continue;
            }
            // Every child receives the same format c, so c must be assigned before this loop runs.
            c_2 adunitgroup1 = new c_2(jsonobject1, map, c, sdk);
            e.add(adunitgroup1);
            // the first entry whose c() is true becomes the preferred one
            if (adunitgroup == null && adunitgroup1.c())
            {
                adunitgroup = adunitgroup1;
            }
        }

        // d stays null when no child was flagged, including when the array is empty or missing.
        d = adunitgroup;
    }

    public String a()
    {
        return a;
    }

    public String b()
    {
        return b;
    }

    public String f()
    {
        // The format part comes through c(), not c directly, so a null format still yields text
        // instead of the word null.
        return StringDecoder.decodeString("") + b + StringDecoder.decodeString("") + StringDecoder.decodeString("") + a + StringDecoder.decodeString("") + c();
    }

    public int a(a_2 adunit)
    {
        // The case is ignored, so for b values "beta" and "Alpha" the result is positive and
        // "Alpha" sorts first.
        return b.compareToIgnoreCase(adunit.b);
    }

    @Override
    public int compareTo(Object obj)
    {
        // The raw Comparable accepts any Object, and the cast throws ClassCastException for
        // anything that is not an a_2.
        return a((a_2)obj);
    }

    // falls back to the first entry when none is preferred
    @Nullable
    public c_2 e()
    {
        if (d == null)
        {
            return g();
        } else
        {
            return d;
        }
    }

    @Nullable
    private c_2 g()
    {
        c_2 adunitgroup;
        // With an empty list there is no first entry, so null is returned and e() returns null
        // too.
        if (!e.isEmpty())
        {
            adunitgroup = e.get(0);
        } else
        {
            adunitgroup = null;
        }
        return adunitgroup;
    }

    public MaxAdFormat d()
    {
        return c;
    }

    public String c()
    {
        String s;
        if (c != null)
        {
            s = c.getLabel();
        } else
        {
            // A fixed decoded text replaces the label when no format was parsed.
            s = StringDecoder.decodeString("");
        }
        return s;
    }
}
