/*
 * Reads an adapter's name, version and class names from a JSON object once, at construction, and
 * keeps them as read-only values. It also records whether the named classes can be found at run
 * time. A static helper checks a version against an optional lower and upper bound.
 */
package com.applovin.impl.mediation.debugger.adapters;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class AdapterInfo
{
    private final String   name;
    private final String   version;
    private final boolean  classPresent;

    public AdapterInfo(final JSONObject jsonObject, Sdk sdk)
    {
        // Missing keys fall back to the empty-string default passed here.
        name = JsonUtils.getString( jsonObject, StringDecoder.decodeString(""), "" );
        version = JsonUtils.getString( jsonObject, StringDecoder.decodeString(""), "" );
        // A null default keeps an absent list apart from an empty one. When the list is absent, a
        // single class name read under another key is checked instead.
        final List<String> classNameList = JsonUtils.getList( jsonObject, StringDecoder.decodeString(""), null );

        if ( classNameList != null )
        {
            classPresent = Utils.checkClassesExistence( classNameList );
        }
        else
        {
            final String className = JsonUtils.getString( jsonObject, StringDecoder.decodeString(""), "" );

            classPresent = Utils.checkClassExistence( className );
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns true when no device version is given. Otherwise the check fails only if the minimum
     * compares as 1 (greater) or the maximum compares as -1 (less), so both bounds are inclusive
     * and a null bound is open. For example, with min 2.0 and max 3.0, device version 3.0 passes
     * because compare returns 0.
     */
    public static boolean isVersionInRange(final String deviceVersion, final String minAdapterVersion, final String maxAdapterVersion )
    {
        if ( deviceVersion == null )
        {
            return true;
        }

        if ( minAdapterVersion != null && Utils.compare( minAdapterVersion, deviceVersion ) == 1 )
        {
            return false;
        }

        return maxAdapterVersion == null || Utils.compare( maxAdapterVersion, deviceVersion ) != -1;
    }

    public String getVersion()
    {
        return version;
    }

    public boolean isClassPresent()
    {
        return classPresent;
    }
}
