/*
 * Builds and sends a network request for one ad unit and format, then passes the response on to a
 * follow-up task. run builds a JSON body from the f.S() or f.R() base map, the caller's payload
 * and several add* helpers, adds headers and query parameters, and schedules a u_2 network task. A
 * 200 answer gets two values added and goes to processResponse, which runs it through i_2 and
 * d.b_2 helpers and schedules an f_2 or e task built from it. Any other status and every network
 * error become a MaxErrorImpl delivered through k_2.a. Failures while building the request or
 * handling the response are logged and rethrown as a RuntimeException.
 */
package com.applovin.impl.mediation.waterfall;

import app.measurement.StringDecoder;

import builders.TextConcat;

import util.text.TextAppendUtil;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.task.u_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalRequestTask extends com.applovin.impl.sdk.e.a_2
{
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * Not sent in this request, only passed unchanged to the follow-up task.
     */
    private final Map<String, Object> localParams;
    /**
     * Becomes the nested map of the ad info, to which the previous-ad fields may be added.
     */
    private final Map<String, Object> signalParams;
    /**
     * Merged into the top-level body, where it overrides same-named keys from the base map.
     */
    private final Map<String, Object> extraPayload;
    /**
     * Added to the body only when non-null.
     */
    private final JSONArray customPayload;
    private final Context context3;
    private final com.applovin.impl.mediation.ads.a_2.a_3 callback;

    public SignalRequestTask(String adUnitId, MaxAdFormat adFormat,
                             Map<String, Object> requestParameters,
                             Map<String, Object> signalParameters,
                             Map<String, Object> extraPayload,
                             JSONArray customPayload,
                             Context context,
                             p sdk,
                             com.applovin.impl.mediation.ads.a_2.a_3 callback)
    {
        super( TextConcat.concat( "", new StringBuilder(), adUnitId ), sdk );
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        localParams = requestParameters;
        signalParams = signalParameters;
        this.extraPayload = extraPayload;
        this.customPayload = customPayload;
        context3 = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if ( y.a() )
        {
            StringBuilder builder = new StringBuilder();
            builder.append( StringDecoder.decode( "" ) );
            TextAppendUtil.append( builder, adUnitId, "" );
            h.b( g, builder.append( adFormat ).toString() );
        }

        if ( f.a( com.applovin.impl.sdk.c.b_2.ea ).booleanValue() && Utils.isVPNConnected() )
        {
            if ( y.a() )
            {
                h.b( g, StringDecoder.decode( "" ) );
            }
        }

        // Counts this request under f_2.p, and records the time under f_2.d only while that is
        // still 0; resetStaleTimestamps compares against that time.
        final com.applovin.impl.sdk.d.g_2 stats = f.P();
        stats.a( com.applovin.impl.sdk.d.f_2.p );
        if ( stats.b( com.applovin.impl.sdk.d.f_2.d ) == 0 )
        {
            stats.b( com.applovin.impl.sdk.d.f_2.d, System.currentTimeMillis() );
        }

        try
        {
            final JSONObject requestBody = buildRequestBody();
            final Map<String, String> requestHeaders = CollectionUtils.map();
            // Every request carries a fresh random UUID header.
            requestHeaders.put( StringDecoder.decode( "" ), UUID.randomUUID().toString() );

            // The f.B() header is sent only when flag fb is off.
            if ( !f.a( com.applovin.impl.sdk.c.b_2.fb ).booleanValue() )
            {
                requestHeaders.put( StringDecoder.decode( "" ), f.B() );
            }

            if ( f.av().a() )
            {
                requestHeaders.put( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
            }

            // When f.av().c() is a valid string, it is sent, with a fixed header added when
            // f.av().a() is false and a second copy sent when f.av().b() is true. Otherwise the
            // string taken from getExtraParameters() is sent if it is valid.
            String fireCookie = f.av().c();
            String facebookCookie = (String) f.C().getExtraParameters().get( StringDecoder.decode( "" ) );
            if ( StringUtils.isValidString( fireCookie ) )
            {
                requestHeaders.put( StringDecoder.decode( "" ), fireCookie );

                if ( !f.av().a() )
                {
                    requestHeaders.put( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                }

                if ( f.av().b() )
                {
                    requestHeaders.put( StringDecoder.decode( "" ), fireCookie );
                }
            }
            else if ( StringUtils.isValidString( facebookCookie ) )
            {
                requestHeaders.put( StringDecoder.decode( "" ), facebookCookie );
            }

            // Runs after the first-time stamp above, so a fresh counter starts the window at this
            // request.
            resetStaleTimestamps( stats );

            // The query parameters come from buildQueryParams and the two keys from
            // getMediationKey and getSignalKey. The numeric and boolean settings are read from
            // configuration on each run.
            final com.applovin.impl.sdk.network.c_2 request = ( (com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a( f ).b( StringDecoder.decode( "" ) ).b( buildQueryParams() ).a( getMediationKey() ).c( getSignalKey() ).a( requestHeaders ).a( requestBody ).d( f.a( com.applovin.impl.sdk.c.a_2.aa ).booleanValue() ) ).a( (Object) new JSONObject() ).b( f.a( com.applovin.impl.sdk.c.a_2.f ).intValue() ).a( f.a( com.applovin.impl.sdk.c.b_2.dj ).intValue() ).c( f.a( com.applovin.impl.sdk.c.a_2.e ).intValue() ).a();

            u_2<JSONObject> networkTask = new u_2<JSONObject>( request, f )
            {
                @Override
                public void a(JSONObject response, int statusCode)
                {
                    // Only status 200 is processed; any other code on this success path goes to
                    // handleError with no message.
                    if ( statusCode == 200 )
                    {
                        JsonUtils.putLong( response, StringDecoder.decode( "" ), e.a() );
                        JsonUtils.putLong( response, StringDecoder.decode( "" ), e.b() );
                        processResponse( response );
                    }
                    else
                    {
                        handleError( statusCode, null );
                    }
                }

                @Override
                public void a(int statusCode, String errorMessage, JSONObject response)
                {
                    // Network failures keep their code and message for the error mapping.
                    handleError( statusCode, errorMessage );
                }
            };
            networkTask.a( com.applovin.impl.sdk.c.a_2.c );
            networkTask.b( com.applovin.impl.sdk.c.a_2.d );
            f.M().a( networkTask );
        }
        catch ( Throwable th )
        {
            if ( y.a() )
            {
                h.b( g, StringDecoder.decode( "" ) + adUnitId, th );
            }

            throw new RuntimeException( StringDecoder.decode( "" ) + th );
        }
    }

    private String getMediationKey()
    {
        return com.applovin.impl.mediation.d.b_2.a( f );
    }

    /**
     * Holds exactly two entries, the ad unit id and the format label.
     */
    private Map<String, String> buildQueryParams()
    {
        final Map<String, String> params = CollectionUtils.map( 2 );
        params.put( StringDecoder.decode( "" ), adUnitId );
        params.put( StringDecoder.decode( "" ), adFormat.getLabel() );

        return params;
    }

    private void addCustomPayload(JSONObject requestBody) throws JSONException
    {
        if ( customPayload != null )
        {
            requestBody.put( StringDecoder.decode( "" ), customPayload );
        }
    }

    /**
     * When f.at() has a record for this ad unit, two fields are added to the nested map. They hold
     * fixed values if the show flag in the extra parameters parses as true, and the previous ad's
     * Y() and network name otherwise. Boolean.parseBoolean of null is false, so a missing flag
     * takes the second branch.
     */
    private void addAdInfo(final JSONObject requestBody) throws JSONException
    {
        JSONObject adInfoObject = new JSONObject();
        adInfoObject.put( StringDecoder.decode( "" ), adUnitId );
        adInfoObject.put( StringDecoder.decode( "" ), adFormat.getLabel() );

        final Map<String, Object> extraInfo = CollectionUtils.map( signalParams );
        final com.applovin.impl.mediation.a.a_2 previousAd = f.at().a( adUnitId );
        if ( previousAd != null )
        {
            boolean didCallShowAd = Boolean.parseBoolean( (String) f.C().getExtraParameters().get( StringDecoder.decode( "" ) ) );
            if ( didCallShowAd )
            {
                extraInfo.put( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
                extraInfo.put( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
            }
            else
            {
                extraInfo.put( StringDecoder.decode( "" ), previousAd.Y() );
                extraInfo.put( StringDecoder.decode( "" ), previousAd.getNetworkName() );
            }
        }

        adInfoObject.put( StringDecoder.decode( "" ), CollectionUtils.toJson( extraInfo ) );
        requestBody.put( StringDecoder.decode( "" ), adInfoObject );
    }

    /**
     * The data is fetched on every build but merged into the body only when it is non-null and
     * isDspDemoApp is true.
     */
    private void addPostBodyData(final JSONObject requestBody)
    {
        final JSONObject webViewPostBodyData = f.ap().getAndResetCustomPostBodyData();
        if ( webViewPostBodyData != null && Utils.isDspDemoApp( p.y() ) )
        {
            JsonUtils.putAll( requestBody, webViewPostBodyData );
        }
    }

    private void addExtraParameters(final JSONObject requestBody)
    {
        // Nests the whole extra-parameters map under one field.
        JSONObject migratedObject = new JSONObject( f.C().getExtraParameters() );
        JsonUtils.putObject( requestBody, StringDecoder.decode( "" ), migratedObject );
    }

    /**
     * Uses f.S() for the base map when it is non-null and f.R() otherwise, and extraPayload then
     * overrides base keys. The helpers write onto the JSON in order, so a later helper can replace
     * a field set by an earlier one, and addExtraParameters has the last word.
     */
    private JSONObject buildRequestBody() throws JSONException
    {
        final Map<String, Object> requestBody;
        if ( f.S() != null )
        {
            requestBody = f.S().a( null, false, true );
        }
        else
        {
            requestBody = f.R().a( null, false, true );
        }

        requestBody.putAll( extraPayload );

        JSONObject body = new JSONObject( requestBody );

        addAdInfo( body );
        addCustomPayload( body );
        addSignalInfo( body );
        addPostBodyData( body );
        addExtraParameters( body );

        return body;
    }

    /**
     * Runs the helper calls in a fixed order before building the next task. Any failure is logged
     * and rethrown, and the callback is not invoked.
     */
    private void processResponse(final JSONObject response)
    {
        try
        {
            i_2.d( response, f );
            i_2.c( response, f );
            i_2.e( response, f );
            i_2.f( response, f );

            com.applovin.impl.mediation.d.b_2.a( response, f );
            com.applovin.impl.mediation.d.b_2.a( response );
            com.applovin.impl.mediation.d.b_2.b( response, f );

            com.applovin.impl.sdk.h_2.a( f );

            final MaxAdFormat responseAdFormat = MaxAdFormat.formatFromString( JsonUtils.getString( response, StringDecoder.decode( "" ), null ) );
            // A format mismatch is only logged through y.i, and the next task still uses this
            // task's own format.
            if ( adFormat != responseAdFormat )
            {
                y.i( g, StringDecoder.decode( "" ) );
            }

            final com.applovin.impl.sdk.e.a_2 nextTask = createSignalTask( response );
            f.M().a( nextTask );
        }
        catch ( Throwable th )
        {
            if ( y.a() )
            {
                h.b( g, StringDecoder.decode( "" ), th );
            }

            throw new RuntimeException( StringDecoder.decode( "" ) + th );
        }
    }

    private com.applovin.impl.sdk.e.a_2 createSignalTask(JSONObject response)
    {
        // Flag a_2.W picks f_2 over e, and both receive the same arguments, including localParams
        // and the full response.
        if ( f.a( com.applovin.impl.sdk.c.a_2.W ).booleanValue() )
        {
            return new f_2( adUnitId, adFormat, localParams, response, context3, f, callback );
        }
        else
        {
            return new e( adUnitId, adFormat, localParams, response, context3, f, callback );
        }
    }

    /**
     * Writes six values from f.an() and f.ao() into one nested object, one of which lists only the
     * key set of f.ao().b(). Any exception is logged and rethrown, which aborts the body build and
     * reaches run's catch.
     */
    private void addSignalInfo(final JSONObject requestBody)
    {
        try
        {
            JSONObject deviceInfo = new JSONObject();

            deviceInfo.put( StringDecoder.decode( "" ), new JSONArray( f.an().c() ) );
            deviceInfo.put( StringDecoder.decode( "" ), com.applovin.impl.mediation.d.c_2.a( f ) );
            deviceInfo.put( StringDecoder.decode( "" ), f.ao().c() );
            deviceInfo.put( StringDecoder.decode( "" ), new JSONArray( f.ao().b().keySet() ) );
            deviceInfo.put( StringDecoder.decode( "" ), new JSONArray( f.an().a() ) );
            deviceInfo.put( StringDecoder.decode( "" ), new JSONArray( f.an().b() ) );

            requestBody.put( StringDecoder.decode( "" ), deviceInfo );
        }
        catch ( Exception e )
        {
            if ( y.a() )
            {
                h.b( g, StringDecoder.decode( "" ), e );
            }

            throw new RuntimeException( StringDecoder.decode( "" ) + e );
        }
    }

    /**
     * Maps the status to a MaxErrorImpl and hands it to k_2.a with the callback. Codes -1009 and
     * -1001 keep their code and message, and other codes become -1000 when the message is a valid
     * string and -1 otherwise. For example, 500 with "Server error" gives -1000 "Server error",
     * while a non-200 code on the success path has a null message and gives -1.
     */
    private void handleError(final int errorCode, final String errorMessage)
    {
        if ( y.a() )
        {
            h.e( g, StringDecoder.decode( "" ) + adUnitId + StringDecoder.decode( "" ) + errorCode );
        }

        // Code -800 is also recorded in the stats under f_2.q.
        if ( errorCode == -800 )
        {
            f.P().a( com.applovin.impl.sdk.d.f_2.q );
        }

        final MaxErrorImpl error;
        if ( errorCode == -1009 )
        {
            error = new MaxErrorImpl( -1009, errorMessage );
        }
        else if ( errorCode == -1001 )
        {
            error = new MaxErrorImpl( -1001, errorMessage );
        }
        else
        {
            if ( StringUtils.isValidString( errorMessage ) )
            {
                error = new MaxErrorImpl( -1000, errorMessage );
            }
            else
            {
                error = new MaxErrorImpl( -1 );
            }
        }

        k_2.a( callback, adUnitId, error );
    }

    /**
     * Restarts the window when it has run longer than b_2.dB minutes. With dB at 30 and f_2.d
     * stamped 31 minutes ago, f_2.d becomes now and f_2.e and f_2.f are passed to stats.c; at 29
     * minutes nothing changes.
     */
    private void resetStaleTimestamps(com.applovin.impl.sdk.d.g_2 stats)
    {
        final long oldTimestamp = stats.b( com.applovin.impl.sdk.d.f_2.d );
        final long currentTimestamp = System.currentTimeMillis();

        if ( currentTimestamp - oldTimestamp > TimeUnit.MINUTES.toMillis( f.a( com.applovin.impl.sdk.c.b_2.dB ).intValue() ) )
        {
            stats.b( com.applovin.impl.sdk.d.f_2.d, currentTimestamp );
            stats.c( com.applovin.impl.sdk.d.f_2.e );
            stats.c( com.applovin.impl.sdk.d.f_2.f );
        }
    }

    private String getSignalKey()
    {
        return com.applovin.impl.mediation.d.b_2.b( f );
    }

    /**
     * Lets outside code drive the error path of a given task.
     */
    public static void reportError(SignalRequestTask task, int code, String message)
    {
        task.handleError( code, message );
    }

    /**
     * Lets outside code drive the response path of a given task, with the same rethrow on failure.
     */
    public static void deliverResponse(SignalRequestTask task, JSONObject response)
    {
        task.processResponse( response );
    }
}
