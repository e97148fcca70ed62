/*
 * Builds a JSON body, sends it through a c_2 request wrapped in a u_2 network task passed to
 * f.M().a, and applies the response. run() fills the body with b and then c, and d builds and
 * queues the request. The response handler stores three response values through f.N() and passes
 * the response to i_2 helpers. It then compares a reported version string with VERSION and finally
 * calls f.P().b(). A JSONException while building the body stops the task before any request is
 * made, and response-handling failures are only reported through h.
 */
package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class b_2 extends a_2
{
    public b_2(final com.applovin.impl.sdk.p sdk)
    {
        super( StringDecoder.decodeString( "" ), sdk );
    }

    @Override
    public void run()
    {
        try
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.c( g, StringDecoder.decodeString( "" ) );
            }

            final JSONObject body = new JSONObject();
            // The body must be complete before d(), because d() attaches it to the request
            // builder.
            b( body );
            c( body );

            d( body );
        }
        catch ( JSONException e )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString( "" ), e );
            }
        }
    }

    private void b(final JSONObject body)
            throws JSONException
    {
        final Map<String, Object> primaryInfo;
        final Map<String, Object> secondaryInfo;

        // S() is used when it is non-null, and R() is the fallback. S() is called a second time to
        // read from it.
        if ( f.S() != null )
        {
            final com.applovin.impl.sdk.r_2 infoSource = f.S();
            primaryInfo = infoSource.b();
            secondaryInfo = infoSource.d();
        }
        else
        {
            final com.applovin.impl.sdk.q_2 infoSource = f.R();
            primaryInfo = infoSource.d();
            secondaryInfo = infoSource.h();
        }

        // Rename keys in each map before attaching it to the body
        Utils.renameKeyInObjectMap( StringDecoder.decodeString( "" ), StringDecoder.decodeString( "" ), primaryInfo );
        Utils.renameKeyInObjectMap( StringDecoder.decodeString( "" ), StringDecoder.decodeString( "" ), primaryInfo );

        // Each map is wrapped in a JSONObject only after its renames, so the body carries the
        // renamed keys.
        body.put( StringDecoder.decodeString( "" ), new JSONObject( primaryInfo ) );

        Utils.renameKeyInObjectMap( StringDecoder.decodeString( "" ), StringDecoder.decodeString( "" ), secondaryInfo );
        Utils.renameKeyInObjectMap( StringDecoder.decodeString( "" ), StringDecoder.decodeString( "" ), secondaryInfo );

        body.put( StringDecoder.decodeString( "" ), new JSONObject( secondaryInfo ) );
    }

    private void c(final JSONObject body)
            throws JSONException
    {
        // The block from f.P().c() is added only when setting eB is on. Otherwise the body has no
        // such key.
        if ( f.a( com.applovin.impl.sdk.c.b_2.eB ) )
        {
            com.applovin.impl.sdk.d.g_2 infoProvider = f.P();
            body.put( StringDecoder.decodeString( "" ), infoProvider.c() );
        }
    }

    private void d(final JSONObject body)
    {
        // The builder takes values from i_2.a, i_2.b and i_2.e, a fixed string through b(String),
        // the body, the fi setting, an empty JSONObject passed to a(Object), and the int value of
        // setting dm. The cast is needed to reach those last two builder calls.
        final com.applovin.impl.sdk.network.c_2 request = ( (com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a( f )
                .a( com.applovin.impl.sdk.utils.i_2.a( StringDecoder.decodeString( "" ), f ) )
                .c( com.applovin.impl.sdk.utils.i_2.b( StringDecoder.decodeString( "" ), f ) )
                .a( com.applovin.impl.sdk.utils.i_2.e( f ) )
                .b( StringDecoder.decodeString( "" ) )
                .a( body )
                .d( f.a( com.applovin.impl.sdk.c.b_2.fi ) ) )
                .a( (Object) new JSONObject() )
                .a( f.a( com.applovin.impl.sdk.c.b_2.dm ).intValue() )
                .a();

        final u_2<JSONObject> networkTask = new u_2<JSONObject>( request, f )
        {
            @Override
            public void a(final JSONObject response, final int statusCode)
            {
                b_2.a( b_2.this, response );
            }

            @Override
            public void a(final int statusCode, final String error, final JSONObject response)
            {
                // A failure only passes the status code to i_2.a, so no values are stored through
                // f.N().
                com.applovin.impl.sdk.utils.i_2.a( statusCode, f );
            }
        };
        // Settings bh and bi are handed to the network task before it is queued.
        networkTask.a( com.applovin.impl.sdk.c.b_2.bh );
        networkTask.b( com.applovin.impl.sdk.c.b_2.bi );

        f.M().a( networkTask );
    }

    private void a(final JSONObject response)
    {
        try
        {
            // getString and getLong throw on a missing key, and the catch below handles it. If the
            // second key is absent, ad is already stored but af and ag are not. The version check
            // and P().b() are then skipped.
            final JSONObject finalResponse = com.applovin.impl.sdk.utils.i_2.b( response );

            f.N().a( com.applovin.impl.sdk.c.b_2.ad, finalResponse.getString( StringDecoder.decodeString( "" ) ) );
            f.N().a( com.applovin.impl.sdk.c.b_2.af, finalResponse.getString( StringDecoder.decodeString( "" ) ) );
            f.N().a( com.applovin.impl.sdk.c.b_2.ag, Long.valueOf( finalResponse.getLong( StringDecoder.decodeString( "" ) ) ) );

            com.applovin.impl.sdk.utils.i_2.d( finalResponse, f );
            com.applovin.impl.sdk.utils.i_2.e( finalResponse, f );

            // Compare the running SDK version with the one in the response
            final String reportedSdkVersion = JsonUtils.getString( finalResponse, StringDecoder.decodeString( "" ), "" );
            if ( !TextUtils.isEmpty( reportedSdkVersion ) && !AppLovinSdk.VERSION.equals( reportedSdkVersion ) )
            {
                String versionMessage = StringDecoder.decodeString( "" ) + AppLovinSdk.VERSION +
                        StringDecoder.decodeString( "" ) + reportedSdkVersion + StringDecoder.decodeString( "" );

                // When the response carries its own message under this key, that text replaces the
                // built one. The built text stays as the default if the value can't be read.
                if ( JsonUtils.valueExists( finalResponse, StringDecoder.decodeString( "" ) ) )
                {
                    versionMessage = JsonUtils.getString( finalResponse, StringDecoder.decodeString( "" ), versionMessage );
                }

                com.applovin.impl.sdk.y.h( StringDecoder.decodeString( "" ), versionMessage );
            }

            // This is reached only when every step above has succeeded.
            f.P().b();
        }
        catch ( Throwable th )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g, StringDecoder.decodeString( "" ), th );
            }
        }
    }

    // Lets the anonymous network callback reach the private response handler
    public static void a(final b_2 task, final JSONObject response)
    {
        task.a( response );
    }
}
