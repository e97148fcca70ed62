/*
 * Parses one JSON object into a string, a boolean read by c(), and two lists of b_2 built by the
 * same helper from two different arrays. The helper looks up each element's string in the caller's
 * map, drops elements with no match, and sets the mutable flag e when any matched value's A()
 * returns true. d() exposes that flag. It therefore reflects both lists together and is complete
 * only once the constructor has made both helper calls.
 */
package com.applovin.impl.mediation.debugger.b.a;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class c_2
{

    private final boolean b;
    private boolean e;
    private final String a;
    private final List<b_2> c;
    private final List<b_2> d;

    public c_2(JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> map, MaxAdFormat maxadformat, p sdk)
    {
        // e is cleared first because the helper only ever sets it to true, never back to false.
        e = false;
        a = JsonUtils.getString(jsonobject, StringDecoder.decodeString(""), "");
        // Boolean.FALSE is the default, so c() is false when the key is absent.
        b = JsonUtils.getBoolean(jsonobject, StringDecoder.decodeString(""), Boolean.FALSE);
        c = a(StringDecoder.decodeString(""), jsonobject, map, maxadformat, sdk);
        d = a(StringDecoder.decodeString(""), jsonobject, map, maxadformat, sdk);
    }

    // entries whose key is missing from the map are skipped
    private List<b_2> a(String s, JSONObject jsonobject, Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> map, MaxAdFormat maxadformat, p sdk)
    {
        ArrayList<b_2> arraylist = new ArrayList<>();
        // A missing array yields an empty list rather than null.
        JSONArray jsonarray = JsonUtils.getJSONArray(jsonobject, s, new JSONArray());
        for (int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject1 = JsonUtils.getJSONObject(jsonarray, i, null);
            if (jsonobject1 == null)
            {
                continue;
            }
            com.applovin.impl.mediation.debugger.b.c.b_2 debuggeradunit = map.get(JsonUtils.getString(jsonobject1, StringDecoder.decodeString(""), ""));
            if (debuggeradunit == null)
            {
                // Elements whose looked-up value is missing never reach the list and cannot set e.
                continue;
            }
            // The flag is raised only for matched elements, and once it is true, later elements
            // cannot clear it.
            if (debuggeradunit.A())
            {
                e = true;
            }
            // Each b_2 gets the matched map value and the caller's format.
            arraylist.add(new b_2(jsonobject1, maxadformat, debuggeradunit, sdk));
        }

        return arraylist;
    }

    public boolean c()
    {
        return b;
    }

    public boolean d()
    {
        return e;
    }

    public List<b_2> a()
    {
        return c;
    }

    public List<b_2> b()
    {
        return d;
    }
}
