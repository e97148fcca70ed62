/*
 * Abstract base for postback tasks that dispatch the outcome of the inherited a(...) call. run()
 * passes i() and a callback to a(...). On success the JSON response is parsed into a c_2 holding a
 * result string and a header map, which goes to the subclass's a(c_2). On failure the status code
 * goes to a(int). When the subclass's b() returns true, both paths are skipped and only h.e
 * messages are written.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ab extends y
{
    public ab(final String taskName, final com.applovin.impl.sdk.p sdk)
    {
        super( taskName, sdk );
    }

    public abstract void a(final com.applovin.impl.sdk.b.c_2 response);

    /**
     * When true, neither the response nor the error is handed to the subclass handlers.
     */
    public abstract boolean b();

    @Override
    public int h()
    {
        // The value comes from the setting bI, read through f.
        return f.a( com.applovin.impl.sdk.c.b_2.bI );
    }

    // Lets the anonymous callback reach the private response handler
    public static void a(final ab task, final JSONObject response)
    {
        task.b( response );
    }

    /**
     * A null from c() means parsing failed and returns quietly. Otherwise the subclass handles the
     * response before the h.b message is written.
     */
    private void b(final JSONObject response)
    {
        final com.applovin.impl.sdk.b.c_2 postbackResponse = c( response );

        if ( postbackResponse == null )
        {
            return;
        }

        a( postbackResponse );

        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g, StringDecoder.decodeString( "" ) + postbackResponse );
        }
    }

    private com.applovin.impl.sdk.b.c_2 c(final JSONObject response)
    {
        try
        {
            // Fields are read from the object i_2.b returns. i_2.d is given that derived object,
            // while i_2.c and i_2.e are given the raw response.
            final JSONObject finalResponse = com.applovin.impl.sdk.utils.i_2.b( response );

            com.applovin.impl.sdk.utils.i_2.d( finalResponse, f );
            com.applovin.impl.sdk.utils.i_2.c( response, f );
            com.applovin.impl.sdk.utils.i_2.e( response, f );

            // Missing or malformed fields fall back to defaults
            Map<String, String> headers = Collections.emptyMap();
            try
            {
                headers = JsonUtils.toStringMap( (JSONObject) finalResponse.get( StringDecoder.decodeString( "" ) ) );
            }
            catch ( Throwable ignored ) {}

            // The inner catches swallow any Throwable, including JSONException. So only the four
            // i_2 calls above can make this method return null. A missing headers or result key
            // just keeps these defaults.
            String result = StringDecoder.decodeString( "" );
            try
            {
                result = finalResponse.getString( StringDecoder.decodeString( "" ) );
            }
            catch ( Throwable ignored ) {}

            return com.applovin.impl.sdk.b.c_2.a( result, headers );
        }
        catch ( JSONException e )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString( "" ), e );
            }

            return null;
        }
    }

    @Override
    public void run()
    {
        a( i(), new com.applovin.impl.sdk.network.b_2.c_2<JSONObject>()
        {
            @Override
            public void a(final JSONObject response, final int statusCode)
            {
                // Success path: when b() is false, the response goes to the parser. When it is
                // true, only messages about statusCode and the response are written.
                if ( !ab.this.b() )
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        ab.this.h.b( ab.this.g, StringDecoder.decodeString( "" ) + statusCode + StringDecoder.decodeString( "" ) + response );
                    }

                    ab.a( ab.this, response );
                }
                else
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        ab.this.h.e( ab.this.g, StringDecoder.decodeString( "" ) + statusCode + StringDecoder.decodeString( "" ) );
                    }

                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        ab.this.h.e( ab.this.g, StringDecoder.decodeString( "" ) + response );
                    }
                }
            }

            @Override
            public void a(final int statusCode, final String error, final JSONObject response)
            {
                // Failure path: when b() is false, a(int) gets only the status code. The error
                // text is used only in the message.
                if ( !ab.this.b() )
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        ab.this.h.e( ab.this.g, StringDecoder.decodeString( "" ) + statusCode + StringDecoder.decodeString( "" ) + error );
                    }

                    ab.this.a( statusCode );
                }
                else if ( com.applovin.impl.sdk.y.a() )
                {
                    ab.this.h.e( ab.this.g, StringDecoder.decodeString( "" ) + statusCode + StringDecoder.decodeString( "" ) );
                }
            }
        } );
    }
}
