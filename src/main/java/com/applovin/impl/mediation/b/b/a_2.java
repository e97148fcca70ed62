/*
 * Fetches and sends native-ad requests for one placement. The constructor fixes the endpoint base
 * (a valid custom URL, or the default URI) and a three-entry map that is sent with every load.
 * Initialization either reuses a value cached in preferences under a key with a timestamp, or
 * requests a new one and caches it; the value ends up in field i. Loading builds a JSON body from
 * several sections, posts it, keeps one response value in h for the next load, and passes the
 * response to a c_2 task. The static accessors at the end let the anonymous tasks read and write
 * this object's fields.
 */
package com.applovin.impl.mediation.b.b;

import app.ads.AdStringUtils;

import app.measurement.StringDecoder;

import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.XRJkd_2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.u_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclass of the mediation base b_2, whose inherited a (SDK) and c (preferences) fields are used
 * throughout.
 */
public class a_2 extends com.applovin.impl.mediation.b.b_2
{
    /**
     * Base endpoint used whenever the constructor's customUrl is not a valid URL.
     */
    public static final Uri d = Uri.parse( StringDecoder.decodeString("") );

    /**
     * Put in the first field of the section built by a(params) unless a String local extra
     * overrides it; replaced after each successful load.
     */
    private String h = StringDecoder.decodeString("");
    /**
     * Empty until initialization either restores the cached value or fetches a new one, so loads
     * sent before that carry an empty string.
     */
    private String i = "";

    /**
     * Placement id, sent as the only entry of the initialization request body.
     */
    private final String e;
    private final Uri f;
    /**
     * Three fixed entries, one of them the placement id, copied into every load request body.
     */
    private final Map<String, Object> g;

    /**
     * URLUtil.isValidUrl is false for null, so a null customUrl falls back to d.
     */
    public a_2(final String placementId, final String staticPath, @Nullable final String customUrl, final p sdk)
    {
        super( StringDecoder.decodeString(""), sdk );
        this.e = placementId;
        final Uri uri = d;
        // The decoded prefix plus staticPath is appended to the chosen base as a single path
        // segment.
        this.f = Uri.withAppendedPath( URLUtil.isValidUrl( customUrl ) ? Uri.parse( customUrl ) : uri, StringDecoder.decodeString("") + staticPath );
        Map<String, Object> hashMap = new HashMap( 3 );
        this.g = hashMap;
        hashMap.put( StringDecoder.decodeString(""), StringDecoder.decodeString("") );
        g.put( StringDecoder.decodeString(""), placementId );
        g.put( StringDecoder.decodeString(""), StringDecoder.decodeString("") );
    }

    /**
     * Builds one request section from the map of a.S() when present, otherwise a.R(); returns an
     * empty object when the first looked-up entry is null.
     */
    private JSONObject d()
    {
        Map<String, Object> hashMap;
        JSONObject jSONObject = new JSONObject();
        if ( a.S() != null )
        {
            hashMap = a.S().d();
        } else
        {
            hashMap = a.R().h();
        }
        final Object object = hashMap.get( StringDecoder.decodeString("") );
        if ( object != null )
        {
            JsonUtils.putObject( jSONObject, StringDecoder.decodeString(""), object );
            // String.valueOf turns a missing second entry into the text "null" rather than
            // omitting it.
            JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), String.valueOf( hashMap.get( StringDecoder.decodeString("") ) ) );
        }
        return jSONObject;
    }

    /**
     * Collects two stored values, the current h (or its override), the value i from initialization
     * and one server parameter into one section.
     */
    private JSONObject a(MaxAdapterResponseParameters maxAdapterResponseParameters)
    {
        Map<String, Object> hashMap;
        if ( a.S() != null )
        {
            hashMap = a.S().b();
        } else
        {
            hashMap = a.R().d();
        }
        // A missing entry becomes the text "null", not an empty string.
        final String firstValue = String.valueOf( hashMap.get( StringDecoder.decodeString("") ) );
        final String secondValue = String.valueOf( hashMap.get( StringDecoder.decodeString("") ) );
        // A string passed in the local extra parameters overrides the stored value
        String currentValue = h;
        final Map<String, Object> localExtraParameters = maxAdapterResponseParameters.getLocalExtraParameters();
        // Only a String override is taken; for example an Integer stored under this key is ignored
        // and h is kept.
        if ( localExtraParameters.containsKey( StringDecoder.decodeString("") ) )
        {
            final Object obj = localExtraParameters.get( StringDecoder.decodeString("") );
            if ( obj instanceof String )
            {
                currentValue = ( String ) obj;
            }
        }
        final JSONObject jSONObject = new JSONObject();
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), currentValue );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), firstValue );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), secondValue );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), i );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), maxAdapterResponseParameters.getServerParameters().getString( StringDecoder.decodeString(""), "" ) );
        return jSONObject;
    }

    /**
     * Single-field section whose value comes from the lookup helper, so a String local extra wins
     * over the custom parameter.
     */
    private JSONObject c(MaxAdapterResponseParameters maxAdapterResponseParameters)
    {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), a( maxAdapterResponseParameters, StringDecoder.decodeString(""), "" ) );
        return jSONObject;
    }

    /**
     * Three custom parameters, each sent as an empty string when absent.
     */
    private JSONObject b(MaxAdapterResponseParameters maxAdapterResponseParameters)
    {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), maxAdapterResponseParameters.getCustomParameters().getString( StringDecoder.decodeString(""), "" ) );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), maxAdapterResponseParameters.getCustomParameters().getString( StringDecoder.decodeString(""), "" ) );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), maxAdapterResponseParameters.getCustomParameters().getString( StringDecoder.decodeString(""), "" ) );
        return jSONObject;
    }

    /**
     * Returns a one-element array describing the placement, with an optional nested object of two
     * integers.
     */
    private JSONArray d(MaxAdapterResponseParameters maxAdapterResponseParameters)
    {
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), maxAdapterResponseParameters.getThirdPartyAdPlacementId() );
        JsonUtils.putInt( jSONObject, StringDecoder.decodeString(""), 1 );
        JsonUtils.putString( jSONObject, StringDecoder.decodeString(""), maxAdapterResponseParameters.getCustomParameters().getString( StringDecoder.decodeString(""), StringDecoder.decodeString("") ) );
        Map<String, Object> localExtraParameters = maxAdapterResponseParameters.getLocalExtraParameters();
        // Both keys must be present in the local extras, yet their values are read through the
        // helper, which falls back to custom parameters when a local value is not an Integer.
        if ( localExtraParameters.containsKey( StringDecoder.decodeString("") ) && localExtraParameters.containsKey( StringDecoder.decodeString("") ) )
        {
            Integer intParameter = a( maxAdapterResponseParameters, StringDecoder.decodeString(""), 0 );
            Integer intParameter2 = a( maxAdapterResponseParameters, StringDecoder.decodeString(""), 0 );
            // Example: local extras holding 320 and 50 add the nested object; holding the String
            // "320" falls back to the custom parameter, default 0, and the object is skipped.
            if ( intParameter.intValue() > 0 && intParameter2.intValue() > 0 )
            {
                JSONObject jSONObject2 = new JSONObject();
                JsonUtils.putInt( jSONObject2, StringDecoder.decodeString(""), intParameter );
                JsonUtils.putInt( jSONObject2, StringDecoder.decodeString(""), intParameter2 );
                JsonUtils.putJSONObject( jSONObject, StringDecoder.decodeString(""), jSONObject2 );
            }
        }
        jSONArray.put( jSONObject );
        return jSONArray;
    }

    /**
     * Restores the cached value when it is present with a timestamp and still fresh enough,
     * otherwise fetches a new one through a(b_2).
     */
    public void a(MaxAdapterInitializationParameters maxAdapterInitializationParameters, final b_2 getServiceRequest)
    {
        String keyResolver = a.b( com.applovin.impl.mediation.b.c_2.a, null, c );
        final Long l = a.b( com.applovin.impl.mediation.b.c_2.b, null, c );
        if ( StringUtils.isValidString( keyResolver ) && l != null )
        {
            // The cached value is reused while more than an hour of its lifetime is left
            if ( maxAdapterInitializationParameters.getServerParameters().getLong( StringDecoder.decodeString(""), TimeUnit.DAYS.toMillis( 30L ) ) - ( System.currentTimeMillis() - l.longValue() ) > TimeUnit.HOURS.toMillis( 1L ) )
            {
                i = keyResolver;
                getServiceRequest.onInitialized( true, null );
                return;
            }
            // A cached value too close to expiry is fetched again rather than used.
            a( getServiceRequest );
            return;
        }
        a( getServiceRequest );
    }

    /**
     * Posts the assembled request and reports failure or hands the response on through
     * loadListener.
     */
    public void a(final MaxAdapterResponseParameters maxAdapterResponseParameters, final AppLovinNativeAdLoadListener loadListener)
    {
        JSONObject jSONObject = new JSONObject();
        // Each load gets a fresh JSONObject built from g, so the shared map itself is never
        // modified here.
        JsonUtils.putJSONObject( jSONObject, StringDecoder.decodeString(""), new JSONObject( g ) );
        JsonUtils.putJSONObject( jSONObject, StringDecoder.decodeString(""), d() );
        JsonUtils.putJSONObject( jSONObject, StringDecoder.decodeString(""), a( maxAdapterResponseParameters ) );
        JsonUtils.putJSONObject( jSONObject, StringDecoder.decodeString(""), b( maxAdapterResponseParameters ) );
        JsonUtils.putJSONObject( jSONObject, StringDecoder.decodeString(""), c( maxAdapterResponseParameters ) );
        JsonUtils.putJsonArray( jSONObject, StringDecoder.decodeString(""), d( maxAdapterResponseParameters ) );
        com.applovin.impl.sdk.network.c_2 build = ((com.applovin.impl.sdk.network.c_2.a_2) com.applovin.impl.sdk.network.c_2.a( a )
                .a( f.toString() + StringDecoder.decodeString("") )
                .b( StringDecoder.decodeString("") )
                .a( jSONObject ) )
                .a( ( Object ) new JSONObject() )
                .c( false )
                .d( false )
                .a();
        // Inside the task, f, g and h are the task's own inherited fields
        a.M().a( new u_2<JSONObject>( build, a ) {
            @Override
            public void a(int i, String str, JSONObject jSONObject2)
            {
                // Logging depends on y.a(), but the listener is notified either way.
                if ( y.a() )
                {
                    h.e( g, StringDecoder.decodeString("") + maxAdapterResponseParameters.getThirdPartyAdPlacementId() + StringDecoder.decodeString("") + i );
                }
                loadListener.onNativeAdLoadFailed( new AppLovinError( i, StringDecoder.decodeString("") + jSONObject2 ) );
            }

            @Override
            public void a(JSONObject jSONObject2, int i)
            {
                // Any status other than 200, or a null body, is reported as a failure with the
                // status as the error code.
                if ( i != 200 || jSONObject2 == null )
                {
                    if ( y.a() )
                    {
                        h.e( g, StringDecoder.decodeString("") + maxAdapterResponseParameters.getThirdPartyAdPlacementId() + StringDecoder.decodeString("") + i );
                    }
                    loadListener.onNativeAdLoadFailed( new AppLovinError( i, StringDecoder.decodeString("") + jSONObject2 ) );
                    return;
                }
                JSONObject jSONObject3 = JsonUtils.getJSONObject( jSONObject2, StringDecoder.decodeString(""), new JSONObject() );
                // Stores the response value in h through the accessor, since h inside this task is
                // the task's own field; the next load sends it.
                a_2.a( a_2.this, JsonUtils.getString( jSONObject3, StringDecoder.decodeString(""), "" ) );
                // Passes the full response, the parameters and the listener on; f here is the
                // task's SDK reference.
                c_2 nativeAdLoadTask = new c_2( jSONObject2, maxAdapterResponseParameters, MaxAdFormat.NATIVE, loadListener, f );
                f.M().a( nativeAdLoadTask );
            }
        } );
    }

    /**
     * A String local extra takes precedence; any other local value falls through to the custom
     * parameter or defaultValue.
     */
    private String a(MaxAdapterResponseParameters parameters, String key, String defaultValue)
    {
        if ( parameters.getLocalExtraParameters().containsKey( key ) )
        {
            final Object obj = parameters.getLocalExtraParameters().get( key );
            if ( obj instanceof String )
            {
                return ( String ) obj;
            }
        }
        return parameters.getCustomParameters().getString( key, defaultValue );
    }

    /**
     * Same precedence as the String helper, but for Integer local extras and integer custom
     * parameters.
     */
    private Integer a(MaxAdapterResponseParameters parameters, String key, Integer defaultValue)
    {
        if ( parameters.getLocalExtraParameters().containsKey( key ) )
        {
            final Object obj = parameters.getLocalExtraParameters().get( key );
            if ( obj instanceof Integer )
            {
                return ( Integer ) obj;
            }
        }
        return Integer.valueOf( parameters.getCustomParameters().getInt( key, defaultValue.intValue() ) );
    }

    /**
     * Requests a fresh value for initialization; the body holds the placement id under the key
     * returned by XRJkd_2.xQ.
     */
    private void a(final b_2 getServiceRequest)
    {
        final HashMap hashMap = new HashMap( 2 );
        hashMap.put( XRJkd_2.xQ( "", hashMap, StringDecoder.decodeString(""), "" ), e );
        com.applovin.impl.sdk.network.c_2 build = com.applovin.impl.sdk.network.c_2.a( a )
                .a( f.toString() + StringDecoder.decodeString("") )
                .b( StringDecoder.decodeString("") )
                .a( hashMap )
                .a( ( Object ) new JSONObject() )
                .c( false )
                .d( false )
                .a();
        // Inside the task, f, g and h are the task's own inherited fields
        a.M().a( new u_2<JSONObject>( build, a ) {
            @Override
            public void a(int i, String str, JSONObject jSONObject)
            {
                if ( y.a() )
                {
                    h.e( g, StringDecoder.decodeString("") + i );
                }
                // Transport errors report not-initialized with the error string from the task.
                getServiceRequest.onInitialized( false, str );
            }

            @Override
            public void a(JSONObject jSONObject, int i)
            {
                // On success the value goes into i, then both it and the current time are written
                // to preferences, which is what lets the next initialization skip the network.
                if ( i == 200 && jSONObject != null )
                {
                    JSONObject jSONObject2 = JsonUtils.getJSONObject( jSONObject, StringDecoder.decodeString(""), new JSONObject() );
                    a_2.b( a_2.this, JsonUtils.getString( jSONObject2, StringDecoder.decodeString(""), "" ) );
                    f.a( com.applovin.impl.mediation.b.c_2.a, a_2.a( a_2.this ), a_2.b( a_2.this ) );
                    f.a( com.applovin.impl.mediation.b.c_2.b, Long.valueOf( System.currentTimeMillis() ), a_2.c( a_2.this ) );
                    getServiceRequest.onInitialized( true, null );
                    return;
                }
                // A non-200 status or empty body yields a message carrying the status, used both
                // for logging and for the failure callback.
                String append = AdStringUtils.appendLabeled( "", new StringBuilder(), i);
                if ( y.a() )
                {
                    h.e( g, append );
                }
                getServiceRequest.onInitialized( false, append );
            }
        } );
    }

    /**
     * Accessors for the anonymous tasks, whose own f, g and h fields hide this object's fields;
     * b(adapter) and c(adapter) both return the same preferences.
     */
    public static SharedPreferences b(a_2 adapter)
    {
        return adapter.c;
    }

    /**
     * Sets i and returns the value, so the call can be used inline.
     */
    public static String b(a_2 adapter, String str)
    {
        adapter.i = str;
        return str;
    }

    public static SharedPreferences c(a_2 adapter)
    {
        return adapter.c;
    }

    /**
     * Sets h, the value sent with the next load.
     */
    public static String a(a_2 adapter, String str)
    {
        adapter.h = str;
        return str;
    }

    public static String a(a_2 adapter)
    {
        return adapter.i;
    }
}
