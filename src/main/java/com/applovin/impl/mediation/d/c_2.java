/*
 * Keeps one lazily built, process-wide JSON array describing mediation adapters, plus related
 * static helpers. The first call to a(p) walks the sorted class-name list b, creates each adapter
 * by reflection through b(String, p), and records the value mapped in a, the class name, and the
 * adapter's SDK and adapter versions. Later calls return that same array after retrying any SDK
 * version still invalid, and a(String, p) searches it by class name. The remaining methods map an
 * ad format to an o_2.a_2 value, test ad objects, and compute an inline ad size reflectively with
 * a fallback.
 */
package com.applovin.impl.mediation.d;

import app.measurement.StringDecoder;

import support.DebugLog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class c_2
{
    /**
     * Lock held while entries are appended to c and while a refreshed SDK version is written into
     * an entry.
     */
    private static final Object d = new Object();
    /**
     * Cached adapter array; null until a(p) first runs, and never reset afterwards.
     */
    private static JSONArray c;

    /**
     * Adapter class name to a value copied into each entry; being a TreeMap, its keys iterate in
     * sorted order.
     */
    private static final TreeMap<String, String> a = new TreeMap<>();

    /**
     * Snapshot of a's keys that fixes the order in which c is built.
     */
    private static final List<String> b;

    /**
     * Fills a through nested DebugLog.addEntry calls, innermost first, then passes the outermost
     * result and a last decoded value to a.put.
     */
    static
    {
        // Keys are adapter class names
        a.put( DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                DebugLog.addEntry( "", a,
                StringDecoder.decodeString( "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ),
                "" ), StringDecoder.decodeString( "" ) );
        // Taken only after a is filled, so it holds every key in sorted order; changes to a made
        // later would not show up here.
        b = new ArrayList<>( a.keySet() );
    }

    public static JSONArray a(p sdk)
    {
        // Cached path: SDK versions still invalid are retried, then the same array is returned
        // rather than rebuilt.
        if ( c != null )
        {
            b( sdk );
            return c;
        }

        // c is set before the loop runs, so any call made after this point takes the cached path.
        c = new JSONArray();

        for ( final String className : b )
        {
            final MaxAdapter adapter = b( className, sdk );
            // A class that is absent or cannot be built adds no entry, so c can be shorter than b.
            if ( adapter == null ) continue;

            final JSONObject adapterInfo = new JSONObject();
            try
            {
                adapterInfo.put( StringDecoder.decodeString( "" ), a.get( className ) );
                adapterInfo.put( StringDecoder.decodeString( "" ), className );
                adapterInfo.put( StringDecoder.decodeString( "" ), adapter.getSdkVersion() );
                adapterInfo.put( StringDecoder.decodeString( "" ), adapter.getAdapterVersion() );
            }
            catch ( Throwable ignored ) {}

            // If a getter threw, the fields put before it remain and the partial object is still
            // added, so an entry may lack its versions.
            synchronized ( d )
            {
                c.put( adapterInfo );
            }
        }

        return c;
    }

    /**
     * Retries only the SDK version, and only for entries whose stored version is not a valid
     * string; each retry creates a fresh adapter instance, and the adapter version is never
     * refreshed here.
     */
    private static void b(final p sdk)
    {
        for ( int i = 0; i < c.length(); i++ )
        {
            final JSONObject adapterInfo = JsonUtils.getJSONObject( c, i, null );
            final String className = JsonUtils.getString( adapterInfo, StringDecoder.decodeString( "" ), "" );
            final String sdkVersion = JsonUtils.getString( adapterInfo, StringDecoder.decodeString( "" ), "" );
            if ( StringUtils.isValidString( sdkVersion ) ) continue; // Already fetched

            final MaxAdapter adapter = b( className, sdk );
            if ( adapter == null ) continue;

            final String newSdkVersion = adapter.getSdkVersion();
            if ( StringUtils.isValidString( newSdkVersion ) )
            {
                // Same lock as the appends in a(p), so a write never overlaps an append.
                synchronized ( d )
                {
                    JsonUtils.putString( adapterInfo, StringDecoder.decodeString( "" ), newSdkVersion );
                }
            }
        }
    }

    /**
     * Creates an instance of an adapter with the given class name through reflection.
     *
     * @param className The class name of the adapter to create. Must implement the {@link MaxAdapter} interface.
     */
    public static MaxAdapter b(String className, p sdk)
    {
        // Null or empty name: an error is logged when y.a() allows logging, and null is returned.
        if ( TextUtils.isEmpty( className ) )
        {
            sdk.L();
            if ( y.a() )
            {
                sdk.L().e( StringDecoder.decodeString( "" ), StringDecoder.decodeString( "" ) );
            }
            return null;
        }

        try
        {
            Class<?> adapterClass = Class.forName( className );
            // Only classes implementing MaxAdapter are built, through a public constructor taking
            // AppLovinSdk, here sdk.K(); any other class is logged and yields null.
            if ( MaxAdapter.class.isAssignableFrom( adapterClass ) )
            {
                return (MaxAdapter) adapterClass.getConstructor( AppLovinSdk.class ).newInstance( sdk.K() );
            }
            else
            {
                sdk.L();
                if ( y.a() )
                {
                    sdk.L().e( StringDecoder.decodeString( "" ), className + StringDecoder.decodeString( "" ) + MaxAdapter.class.getName() + StringDecoder.decodeString( "" ) );
                }
            }
        }
        catch ( ClassNotFoundException ignored )
        {
            // Adapter class is not bundled
        }
        catch ( Throwable th )
        {
            // Any other failure, such as a missing constructor or one that throws, is logged with
            // its cause and yields null; an absent class returns null silently.
            sdk.L();
            if ( y.a() )
            {
                sdk.L().b( StringDecoder.decodeString( "" ), StringDecoder.decodeString( "" ) + className, th );
            }
        }

        return null;
    }

    /**
     * Linear search of the cached array, built on first use, for the entry whose class-name field
     * equals className; returns null when none matches. className must be non-null because equals
     * is called on it.
     */
    public static JSONObject a(final String className, final p sdk)
    {
        final JSONArray adapterInfos = a( sdk );
        for ( int i = 0; i < adapterInfos.length(); i++ )
        {
            final JSONObject adapterInfo = JsonUtils.getJSONObject( adapterInfos, i, null );
            if ( adapterInfo == null ) continue;

            final String currentClassName = JsonUtils.getString( adapterInfo, StringDecoder.decodeString( "" ), null );
            if ( className.equals( currentClassName ) ) return adapterInfo;
        }

        return null;
    }

    public static boolean b(final Object ad)
    {
        // True only for an a_2 whose Z() equals a fixed decoded string; any other object,
        // including null, gives false.
        return ad instanceof com.applovin.impl.mediation.a.a_2
                && StringDecoder.decodeString( "" ).equals( ( (com.applovin.impl.mediation.a.a_2) ad ).Z() );
    }

    /**
     * Four formats map to their own o_2.a_2 values; every other format, and null, falls through to
     * o_2.a_2.o.
     */
    public static o_2.a_2 a(final MaxAdFormat format)
    {
        if ( format == MaxAdFormat.INTERSTITIAL )
        {
            return o_2.a_2.p;
        }
        else if ( format == MaxAdFormat.APP_OPEN )
        {
            return o_2.a_2.q;
        }
        else if ( format == MaxAdFormat.REWARDED )
        {
            return o_2.a_2.r;
        }
        else if ( format == MaxAdFormat.REWARDED_INTERSTITIAL )
        {
            return o_2.a_2.s;
        }
        else
        {
            return o_2.a_2.o;
        }
    }

    public static boolean a(final Object ad)
    {
        // True only for an e whose N() is a valid string.
        return ad instanceof e && StringUtils.isValidString( ( (e) ad ).N() );
    }

    /**
     * @param adWidthDp      Ad width in dp. Pass a negative value for full-screen width.
     * @param fallbackFormat Ad format whose size is returned if the size cannot be computed.
     */
    public static AppLovinSdkUtils.Size a(final int adWidthDp, final MaxAdFormat fallbackFormat, final Context context)
    {
        try
        {
            final int adWidth;
            // A negative width means the full display width: the display comes from the Activity's
            // window manager, or otherwise from the window service, and its pixel width is
            // converted to dp, e.g. 1080 px at density 3.0 gives 360.
            if ( adWidthDp < 0 )
            {
                final Display display = context instanceof Activity ? ( (Activity) context ).getWindowManager().getDefaultDisplay()
                        : ( (WindowManager) context.getSystemService( StringDecoder.decodeString( "" ) ) ).getDefaultDisplay();
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics( displayMetrics );

                adWidth = AppLovinSdkUtils.pxToDp( context, displayMetrics.widthPixels );
            }
            else
            {
                adWidth = adWidthDp;
            }

            final Class<?> adSizeClass = Class.forName( StringDecoder.decodeString( "" ) );
            final Method inlineMethod = adSizeClass.getMethod( StringDecoder.decodeString( "" ), Context.class, int.class );
            final Method getWidthMethod = adSizeClass.getMethod( StringDecoder.decodeString( "" ) );
            final Method getHeightMethod = adSizeClass.getMethod( StringDecoder.decodeString( "" ) );

            // Invoked with a null target, so the (Context, int) method is called as a static; the
            // object it returns supplies the width and height read below.
            final Object adSize = inlineMethod.invoke( null, context, adWidth );
            final int adWidthFinal = (Integer) getWidthMethod.invoke( adSize );
            final int adHeightFinal = (Integer) getHeightMethod.invoke( adSize );

            return new AppLovinSdkUtils.Size( adWidthFinal, adHeightFinal );
        }
        catch ( Throwable ignored )
        {
            // Any throw on the way, such as the size class being absent, a null context, or a
            // non-Integer result, yields the fallback format's size.
            return fallbackFormat.getSize();
        }
    }
}
