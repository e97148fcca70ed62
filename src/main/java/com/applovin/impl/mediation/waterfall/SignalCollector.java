/*
 * Collects bidding signals from a list of provider entries and hands them to a SignalCallback as a
 * JSONArray. run reads the provider array from the static response stored by setCachedResponse,
 * and falls back to a value read through f.b when that yields nothing. Once loadSignalKeys has
 * filled the per-ad-unit key map, only providers whose key is listed for this ad unit are used.
 * Each chosen provider goes to f.ap().collectSignal with one shared SignalBatch, which counts the
 * answers and, together with a scheduled run of itself, dispatches at most once. Every failure
 * path hands the callback an empty JSONArray instead.
 */
package com.applovin.impl.mediation.waterfall;

import app.measurement.StringDecoder;

import android.content.Context;

import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalCollector extends com.applovin.impl.sdk.e.a_2
{
    /**
     * Guards reads and writes of cachedSignalData, which setCachedResponse may replace from
     * another thread.
     */
    private static final Object lock = new Object();
    /**
     * Maps an ad unit id to the set of provider keys allowed for it, and is filled by
     * loadSignalKeys. Once any entry exists, every collector takes the filtered path, even for ad
     * units that have no entry.
     */
    private static final Map<String, Set<String>> signalKeysByAdUnit = Collections.synchronizedMap( CollectionUtils.map() );

    /**
     * A failure is delivered as an empty array, not as an exception.
     */
    public interface SignalCallback
    {
        void onSignalsCollected(JSONArray signalData);
    }

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * Passed into every provider's h_2 spec, together with the provider entry and the whole
     * response.
     */
    private final Map<String, Object> customParameters;
    private final Context context2;
    private final SignalCallback callback;

    /**
     * The callback may be null, because notifyFailure and SignalBatch both check it before
     * calling.
     */
    public SignalCollector(String adUnitId, MaxAdFormat adFormat, Map<String, Object> customParameters, Context context, p sdk, SignalCallback callback)
    {
        super( StringDecoder.decode( "" ), sdk );
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.customParameters = customParameters;
        context2 = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            JSONArray signalProviders;
            // The read happens under the lock so that a concurrent setCachedResponse cannot swap
            // the object during the lookup.
            synchronized ( lock )
            {
                signalProviders = JsonUtils.getJSONArray( cachedSignalData, StringDecoder.decode( "" ), null );
            }

            // A missing or empty cached array falls through to the stored fallback below rather
            // than failing at once.
            if ( signalProviders != null && signalProviders.length() > 0 )
            {
                if ( signalKeysByAdUnit.size() > 0 )
                {
                    collectSignalsForKeys( signalProviders, cachedSignalData );
                }
                else
                {
                    collectSignals( signalProviders, cachedSignalData );
                }
            }
            else
            {
                if ( y.a() )
                {
                    h.d( g, StringDecoder.decode( "" ) );
                }

                // The stored value must parse as a JSON object, and a malformed string throws a
                // JSONException that the catch turns into an empty-array callback.
                String adInfo = f.b( com.applovin.impl.sdk.c.d_2.F, StringDecoder.decode( "" ) );
                JSONObject responseJSON = new JSONObject( adInfo );
                signalProviders = JsonUtils.getJSONArray( responseJSON, StringDecoder.decode( "" ), null );

                if ( signalProviders != null && signalProviders.length() != 0 )
                {
                    if ( signalKeysByAdUnit.size() > 0 )
                    {
                        collectSignalsForKeys( signalProviders, responseJSON );
                    }
                    else
                    {
                        collectSignals( signalProviders, responseJSON );
                    }
                }
                else
                {
                    // The callback still fires, with an empty array, when the fallback also has no
                    // providers.
                    notifyFailure( StringDecoder.decode( "" ), null );
                }
            }
        }
        catch ( JSONException e )
        {
            notifyFailure( StringDecoder.decode( "" ), e );
        }
        catch ( InterruptedException e )
        {
            notifyFailure( StringDecoder.decode( "" ), e );
        }
        catch ( Throwable th )
        {
            notifyFailure( StringDecoder.decode( "" ), th );
        }
    }

    /**
     * Sizes the batch to the full provider count, so the batch dispatches on its own only after
     * every provider has answered. The same batch is then scheduled as a z_2 task, and that task
     * is the timeout path. For example, with 3 providers of which 2 answer first, the scheduled
     * run sends those 2.
     */
    private void collectSignals(final JSONArray signalProviders, final JSONObject response) throws JSONException, InterruptedException
    {
        SignalBatch signalBatch = new SignalBatch( signalProviders.length(), callback, f );
        for ( int i = 0; i < signalProviders.length(); i++ )
        {
            JSONObject lossNotificationObject = signalProviders.getJSONObject( i );

            com.applovin.impl.mediation.a.h_2 parameters = new com.applovin.impl.mediation.a.h_2( customParameters, lossNotificationObject, response, f );
            collectSignal( parameters, signalBatch );
        }

        f.M().a( new z_2( f, signalBatch ), o_2.a_2.a, f.a( com.applovin.impl.sdk.c.a_2.j ).longValue() );
    }

    /**
     * The batch size is the number of allowed keys, not the number of matching providers. With
     * keys {A, B, C} and providers A and B, pendingCount stays at 1 after both answer, so only the
     * scheduled run dispatches. Two providers sharing key A would each count against it.
     */
    private void collectSignalsForKeys(final JSONArray signalProviders, final JSONObject response) throws JSONException, InterruptedException
    {
        Set<String> signalKeys = signalKeysByAdUnit.get( adUnitId );
        if ( signalKeys == null || signalKeys.isEmpty() )
        {
            // An ad unit without a key set fails at once with an empty array, even though other ad
            // units have keys.
            notifyFailure( StringDecoder.decode( "" ) + adUnitId, null );
            return;
        }

        SignalBatch signalBatch = new SignalBatch( signalKeys.size(), callback, f );
        for ( int i = 0; i < signalProviders.length(); i++ )
        {
            JSONObject lossNotificationObject = signalProviders.getJSONObject( i );
            String key = JsonUtils.getString( lossNotificationObject, StringDecoder.decode( "" ), null );
            // Providers whose key is not in the set are skipped without touching the batch count.
            if ( signalKeys.contains( key ) )
            {
                com.applovin.impl.mediation.a.h_2 parameters = new com.applovin.impl.mediation.a.h_2( customParameters, lossNotificationObject, response, f );
                collectSignal( parameters, signalBatch );
            }
        }

        f.M().a( new z_2( f, signalBatch ), o_2.a_2.a, f.a( com.applovin.impl.sdk.c.a_2.j ).longValue() );
    }

    /**
     * When the spec's af() is true, the call is posted to the UI thread; otherwise it runs on the
     * current thread. Either way the SignalBatch is passed as the listener, so each answer feeds
     * its count.
     */
    private void collectSignal(final com.applovin.impl.mediation.a.h_2 spec, final com.applovin.impl.mediation.a.g_2.a_2 listener)
    {
        if ( spec.af() )
        {
            AppLovinSdkUtils.runOnUiThread( new Runnable()
            {
                @Override
                public void run()
                {
                    f.ap().collectSignal( adUnitId, adFormat, spec, context2, listener );
                }
            } );
        }
        else
        {
            f.ap().collectSignal( adUnitId, adFormat, spec, context2, listener );
        }
    }

    /**
     * Logs only when y.a() is true, then gives the callback an empty JSONArray. With a null
     * callback, the failure leaves only the log.
     */
    private void notifyFailure(String message, Throwable th)
    {
        if ( y.a() )
        {
            h.b( g, StringDecoder.decode( "" ) + message, th );
        }

        SignalCallback callback = this.callback;
        if ( callback != null )
        {
            callback.onSignalsCollected( new JSONArray() );
        }
    }

    /**
     * Holds the last response handed to setCachedResponse, and stays null until the first call.
     */
    private static JSONObject cachedSignalData;

    /**
     * Expects an object nested under one field, whose names are ad unit ids and whose values are
     * string lists. Each list becomes a set that replaces the earlier set for that id, while ids
     * absent from the new data keep their old sets. A missing nested object leaves the map
     * unchanged. A JSONException is logged through y.c and stops the loop, keeping the entries
     * already put.
     */
    public static void loadSignalKeys(JSONObject signalData)
    {
        try
        {
            JSONObject items = JsonUtils.getJSONObject( signalData, StringDecoder.decode( "" ), null );
            if ( items == null )
                return;

            List<String> keys = JsonUtils.toList( items.names() );
            for ( String key : keys )
            {
                List<String> signalKeys = JsonUtils.getList( items, key, null );
                Set<String> adUnitKeys = new HashSet<>( signalKeys );
                signalKeysByAdUnit.put( key, adUnitKeys );
            }
        }
        catch ( JSONException e )
        {
            y.c( StringDecoder.decode( "" ), StringDecoder.decode( "" ) + signalData, e );
        }
    }

    /**
     * The next run picks up the replaced response.
     */
    public static void setCachedResponse(JSONObject jsonObject)
    {
        synchronized ( lock )
        {
            cachedSignalData = jsonObject;
        }
    }

    // Gathers collected signals and reports them once all have arrived or the timeout task runs
    public static class SignalBatch implements com.applovin.impl.mediation.a.g_2.a_2, Runnable
    {
        private final Collection<com.applovin.impl.mediation.a.g_2> signals;
        private final SignalCallback callback;
        private final Object lock;
        private final y logger;
        private final p sdk;
        /**
         * Set by whichever of a() or run() dispatches first, so the callback fires at most once
         * per batch.
         */
        private final AtomicBoolean dispatched;
        /**
         * Counts the answers still expected, and is decremented under lock in a().
         */
        private int pendingCount;

        private SignalBatch(int pendingCount, SignalCallback callback, p sdk)
        {
            this.pendingCount = pendingCount;
            this.callback = callback;
            this.sdk = sdk;
            logger = sdk.L();
            lock = new Object();
            signals = new ArrayList<com.applovin.impl.mediation.a.g_2>( pendingCount );
            dispatched = new AtomicBoolean();
        }

        /**
         * Adds the signal and decrements the count under one lock so concurrent answers are
         * counted correctly, and dispatches outside the lock. With pendingCount 2, the first call
         * leaves 1 and the second leaves 0, which is below 1, so it dispatches. Signals that
         * arrive after dispatch are added but never sent.
         */
        @Override
        public void a(com.applovin.impl.mediation.a.g_2 signal)
        {
            final boolean allComplete;
            synchronized ( lock )
            {
                signals.add( signal );
                allComplete = --pendingCount < 1;
            }

            if ( allComplete && dispatched.compareAndSet( false, true ) )
            {
                // On the main thread with flag fN on, sending moves to a z_2 task scheduled with
                // o_2.a_2.k instead of running directly there.
                if ( Utils.isMainThread() && sdk.a( com.applovin.impl.sdk.c.b_2.fN ).booleanValue() )
                {
                    sdk.M().a( new z_2( sdk, new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sendSignals();
                        }
                    } ), o_2.a_2.k );
                }
                else
                {
                    sendSignals();
                }
            }
        }

        // Timeout path: reports whatever has been collected so far
        @Override
        public void run()
        {
            // Acts only if a() has not already dispatched, and sends whatever has been gathered,
            // which may be nothing.
            if ( dispatched.compareAndSet( false, true ) )
            {
                sendSignals();
            }
        }

        /**
         * Copies the list under lock so building the JSON does not block concurrent a() calls.
         * Each signal becomes one object with four values from its spec and itself, plus a nested
         * object holding e() when that is a valid string and d() otherwise. A signal whose JSON
         * fails is logged and left out, so the array can be shorter than the number collected.
         */
        private void sendSignals()
        {
            final ArrayList<com.applovin.impl.mediation.a.g_2> result;
            synchronized ( lock )
            {
                result = new ArrayList<com.applovin.impl.mediation.a.g_2>( signals );
            }

            final JSONArray responseData = new JSONArray();
            for ( com.applovin.impl.mediation.a.g_2 signal : result )
            {
                try
                {
                    final JSONObject signalJson = new JSONObject();

                    com.applovin.impl.mediation.a.f_2 ad = signal.a();
                    signalJson.put( StringDecoder.decode( "" ), ad.Y() );
                    signalJson.put( StringDecoder.decode( "" ), ad.X() );
                    signalJson.put( StringDecoder.decode( "" ), signal.c() );
                    signalJson.put( StringDecoder.decode( "" ), signal.b() );

                    JSONObject signalDataJson = new JSONObject();
                    if ( StringUtils.isValidString( signal.e() ) )
                    {
                        signalDataJson.put( StringDecoder.decode( "" ), signal.e() );
                    }
                    else
                    {
                        signalDataJson.put( StringDecoder.decode( "" ), signal.d() );
                    }
                    signalJson.put( StringDecoder.decode( "" ), signalDataJson );

                    responseData.put( signalJson );

                    if ( y.a() )
                    {
                        logger.b( StringDecoder.decode( "" ), StringDecoder.decode( "" ) + ad );
                    }
                }
                catch ( JSONException e )
                {
                    if ( y.a() )
                    {
                        logger.b( StringDecoder.decode( "" ), StringDecoder.decode( "" ), e );
                    }
                }
            }

            // The callback receives the array even when it is empty.
            notifyCallback( responseData );
        }

        private void notifyCallback(JSONArray responseData)
        {
            if ( callback != null )
            {
                callback.onSignalsCollected( responseData );
            }
        }
    }
}
