/*
 * Static helpers that strip fixed key sets from shallow copies of event JSON and store the
 * remainder through the sdk under d_2.F or d_2.G, plus four getters that join a base value from
 * sdk settings with a decoded segment through the inherited a(String, String, p).
 */
package com.applovin.impl.mediation.d;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.cache.d_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.i_2;

import org.json.JSONObject;

public class b_2 extends i_2
{
    /**
     * Six keys removed before the d_2.F copy is stored.
     */
    private static final String[] a = {
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" )
    };

    /**
     * Four keys removed before the d_2.G copy is stored.
     */
    private static final String[] b = {
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" ),
            StringDecoder.decodeString( "" )
    };

    public static void a(JSONObject eventObject, p sdk)
    {
        if ( JsonUtils.valueExists( eventObject, StringDecoder.decodeString( "" ) ) )
        {
            // The copy keeps the caller's object unchanged while keys are removed, though nested
            // values stay shared.
            JSONObject response = JsonUtils.shallowCopy( eventObject );
            JsonUtils.removeObjectsForKeys( response, a );

            sdk.a( d_2.F, response.toString() );

            com.applovin.impl.mediation.c.b_2.a( response );
        }
    }

    public static void b(JSONObject eventObject, p sdk)
    {
        // An empty object returns at once without touching d_2.G.
        if ( eventObject.length() == 0 ) return;

        if ( JsonUtils.valueExists( eventObject, StringDecoder.decodeString( "" ) ) || JsonUtils.valueExists( eventObject, StringDecoder.decodeString( "" ) ) )
        {
            JSONObject response = JsonUtils.shallowCopy( eventObject );
            JsonUtils.removeObjectsForKeys( response, b );
            sdk.a( d_2.G, response.toString() );
        }
        else
        {
            // With neither key present, G goes to sdk.b instead of a stored copy.
            sdk.b( d_2.G );
        }
    }

    public static void a(JSONObject eventObject)
    {
        if ( JsonUtils.valueExists( eventObject, StringDecoder.decodeString( "" ) ) )
        {
            // Unlike a(JSONObject, p), the object is passed on as is, neither copied nor stripped.
            com.applovin.impl.mediation.c.b_2.b( eventObject );
        }
    }

    public static String b(p sdk)
    {
        // b and d start from setting a_2.d, a and c from a_2.c; each appends its own decoded
        // segment.
        String base = sdk.a( com.applovin.impl.sdk.c.a_2.d );
        return a( base, StringDecoder.decodeString( "" ), sdk );
    }

    public static String a(p sdk)
    {
        String base = sdk.a( com.applovin.impl.sdk.c.a_2.c );
        return a( base, StringDecoder.decodeString( "" ), sdk );
    }

    public static String c(p sdk)
    {
        String base = sdk.a( com.applovin.impl.sdk.c.a_2.c );
        return a( base, StringDecoder.decodeString( "" ), sdk );
    }

    public static String d(p sdk)
    {
        String base = sdk.a( com.applovin.impl.sdk.c.a_2.d );
        return a( base, StringDecoder.decodeString( "" ), sdk );
    }
}
