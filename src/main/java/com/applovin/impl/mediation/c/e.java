/*
 * Runs a mediation waterfall for one ad unit. The constructor turns each entry of an ads array in
 * the response JSON into a candidate ad, and run() either starts an inner task at index 0 or
 * reports error 204, possibly after a configured delay. Each inner task loads one candidate. On
 * failure it records FAILED_TO_LOAD and queues a task for the next index; on success it records
 * AD_LOADED and then NOT_ATTEMPTED for every later candidate. The records go into the shared list
 * l, which the final success or failure path attaches as waterfall info before notifying the
 * listener.
 */
package com.applovin.impl.mediation.c;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.applovin.impl.mediation.MaxNetworkResponseInfoImpl;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.f_2;
import com.applovin.impl.sdk.utils.k_2;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class e extends com.applovin.impl.sdk.e.a_2
{

    /**
     * Static and shared by all instances, so the alert in run() is shown at most once per process.
     */
    private static final AtomicBoolean a = new AtomicBoolean();

    private final List<com.applovin.impl.mediation.a.a_2> e_3;
    private final String b;
    private final com.applovin.impl.mediation.ads.a_2.a_3 i;
    /**
     * Held weakly so the task does not keep the caller's context alive; when it is cleared or is
     * not an Activity, the inner task uses f.x() instead.
     */
    private final WeakReference<Context> j;
    private final JSONObject d;
    private final MaxAdFormat c;
    /**
     * Filled by inner tasks in the order candidates are tried and read by both completion paths;
     * each next task is created only from the previous callback, so entries never interleave.
     */
    private final List<MaxNetworkResponseInfo> l;
    /**
     * Set at the start of run() and used by both completion paths to measure total waterfall time.
     */
    private long k;

    public e(final String adUnitId, final MaxAdFormat adFormat, final Map<String, Object> localExtraParams, final JSONObject adSpec, final Context context,
             final p sdk, final com.applovin.impl.mediation.ads.a_2.a_3 listener)
    {
        super(StringDecoder.decodeString("") + adUnitId + StringDecoder.decodeString("") + adFormat.getLabel(), sdk);

        this.b = adUnitId;
        this.c = adFormat;
        this.d = adSpec;
        this.i = listener;
        this.j = new WeakReference<>(context);

        // A missing array gives an empty candidate list, which run() treats as the error 204 case.
        final JSONArray ads = JsonUtils.getJSONArray(adSpec, StringDecoder.decodeString(""), new JSONArray());
        this.e_3 = new ArrayList<>(ads.length());
        for (int i = 0; i < ads.length(); i++)
        {
            // A non-object entry yields null, which is still passed to a_2.a together with its
            // index.
            final JSONObject adObject = JsonUtils.getJSONObject(ads, i, null);
            this.e_3.add(com.applovin.impl.mediation.a.a_2.a(i, localExtraParams, adObject, adSpec, sdk));
        }

        this.l = new ArrayList<>(e_3.size());
    }

    @Override
    public void run()
    {
        k = SystemClock.elapsedRealtime();

        // All three conditions must hold; compareAndSet is evaluated last, so the flag is consumed
        // only when the first two conditions pass.
        if (d.optBoolean(StringDecoder.decodeString(""), false) && !f.av().a() && a.compareAndSet(false, true))
        {
            AppLovinSdkUtils.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    Utils.showAlert(StringDecoder.decodeString(""),
                                    StringDecoder.decodeString(""),
                                    f.x());
                }
            });
        }

        if (e_3.size() > 0)
        {
            if (y.a())
            {
                h.b(g, StringDecoder.decodeString("") + e_3.size() + StringDecoder.decodeString(""));
            }

            // Only index 0 is queued here; each inner task schedules its own successor.
            final a_2 task = new a_2( 0, e_3);
            f.M().a(task);
        }
        else
        {
            if (y.a())
            {
                h.d(g, StringDecoder.decodeString(""));
            }

            Utils.maybeHandleNoFillResponseForPublisher(b, c, d, f);

            final JSONObject settings = JsonUtils.getJSONObject(d, StringDecoder.decodeString(""), new JSONObject());
            // Delay in seconds, default 0; for example 3 becomes 3000 ms before the listener
            // receives the 204 error.
            final long delaySec = JsonUtils.getLong(settings, StringDecoder.decodeString(""), 0);
            final MaxError error = new MaxErrorImpl(204, StringDecoder.decodeString(""));

            if (delaySec > 0)
            {
                final long delayMillis = TimeUnit.SECONDS.toMillis(delaySec);

                final Runnable callback = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        a(error);
                    }
                };

                final boolean isFullyIntegrated = JsonUtils.getBoolean(settings, StringDecoder.decodeString(""), Boolean.FALSE);

                // The flag picks between the f_2 scheduler, which is given the sdk, and a plain
                // delayed post to the UI thread.
                if (isFullyIntegrated)
                {
                    f_2.a(delayMillis, f, callback);
                }
                else
                {
                    AppLovinSdkUtils.runOnUiThreadDelayed(callback, delayMillis);
                }
            }
            else
            {
                a(error);
            }
        }
    }

    /**
     * Counts the outcome by code: 204 from the empty-ads path, -5001 from an exhausted waterfall,
     * or any other code. It then adds a numbered summary of the failed networks, attaches the
     * waterfall and notifies the listener. The casts to MaxErrorImpl rely on both callers passing
     * a MaxErrorImpl.
     */
    private void a(final MaxError error)
    {
        if (error.getCode() == 204)
        {
            f.P().a(com.applovin.impl.sdk.d.f_2.r);
        }
        else if (error.getCode() == -5001)
        {
            f.P().a(com.applovin.impl.sdk.d.f_2.s);
        }
        else
        {
            f.P().a(com.applovin.impl.sdk.d.f_2.t);
        }

        // Add the failed responses to the error's load failure info
        final List<MaxNetworkResponseInfo> failedResponseInfos = new ArrayList<>(l.size());
        for (final MaxNetworkResponseInfo networkResponseInfo : l)
        {
            if (networkResponseInfo.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD)
            {
                failedResponseInfos.add(networkResponseInfo);
            }
        }

        // With no failed records, for example when the ads array was empty, no failure info is
        // set.
        if (failedResponseInfos.size() > 0)
        {
            final StringBuilder messageBuilder = new StringBuilder(StringDecoder.decodeString(""));
            messageBuilder.append("\n");
            for (int i = 0; i < failedResponseInfos.size(); i++)
            {
                final MaxNetworkResponseInfo failedResponseInfo = failedResponseInfos.get(i);
                // Entries are numbered from 1; two failures give blocks starting 1 and 2, each
                // followed by a code line and a message line.
                messageBuilder.append(i + 1).append(StringDecoder.decodeString("")).append(failedResponseInfo.getMediatedNetwork().getName()).append("\n");
                messageBuilder.append(StringDecoder.decodeString("")).append(failedResponseInfo.getError().getCode()).append("\n");
                messageBuilder.append(StringDecoder.decodeString("")).append(failedResponseInfo.getError().getMessage()).append("\n");
            }

            ((MaxErrorImpl) error).setAdLoadFailureInfo(messageBuilder.toString());
        }

        final long loadTimeMs = SystemClock.elapsedRealtime() - k;
        if (y.a())
        {
            h.c(g, StringDecoder.decodeString("") + loadTimeMs + StringDecoder.decodeString("") + error);
        }

        final String responseInfo = JsonUtils.getString(d, StringDecoder.decodeString(""), "");
        final String adReviewLookupKey = JsonUtils.getString(d, StringDecoder.decodeString(""), "");
        // The null first argument means no ad was loaded; the success path uses the constructor
        // that takes the ad.
        final MaxAdWaterfallInfoImpl waterfall = new MaxAdWaterfallInfoImpl(null, responseInfo, adReviewLookupKey, loadTimeMs, l);
        ((MaxErrorImpl) error).setWaterfall(waterfall);

        k_2.a(i, b, error);
    }

    /**
     * Success path: hands the ad to f.at(), attaches the waterfall built from l and total time,
     * then notifies the listener.
     */
    private void a(final com.applovin.impl.mediation.a.a_2 ad)
    {
        f.at().a(ad);

        final long loadTimeMs = SystemClock.elapsedRealtime() - k;
        if (y.a())
        {
            h.c(g, StringDecoder.decodeString("") + loadTimeMs + StringDecoder.decodeString("")
                    + ad.Y());
        }

        final MaxAdWaterfallInfoImpl waterfall = new MaxAdWaterfallInfoImpl(ad, loadTimeMs, l);
        ad.a(waterfall);

        k_2.a((MaxAdListener) i, ad);
    }

    /**
     * One step of the waterfall: tries candidate c of the shared list and, from its callback,
     * either ends the waterfall or queues the step for c + 1.
     */
    public class a_2 extends com.applovin.impl.sdk.e.a_2
    {
        private final List<com.applovin.impl.mediation.a.a_2> e_3;
        private final int c;
        private final com.applovin.impl.mediation.a.a_2 d;
        private final long b;

        public a_2( final int index, final List<com.applovin.impl.mediation.a.a_2> candidates)
        {
            super(e.this.g, e.this.f);

            // Start time for this candidate only, separate from the outer k, so each record
            // carries its own latency.
            this.b = SystemClock.elapsedRealtime();
            this.c = index;
            this.d = candidates.get(this.c);
            this.e_3 = candidates;
        }

        @Override
        public void run()
        {
            if (y.a())
            {
                h.b(
                        g,
                        StringDecoder.decodeString("") + (c + 1) + StringDecoder.decodeString("") + e_3.size() + StringDecoder.decodeString("") + bits.Y());
            }

            a(StringDecoder.decodeString(""));
            final Context context = e.this.j.get();
            // Falls back to f.x() when the context is gone or is not an Activity.
            final Activity activity = context instanceof Activity ? (Activity) context : f.x();

            f.ap()
                    .loadThirdPartyMediatedAd(e.this.b, d, activity, new com.applovin.impl.mediation.d.a_2(e.this.i)
                            {
                                @Override
                                public void onAdLoaded(final MaxAd ad)
                                {
                                    a_2.this.a(StringDecoder.decodeString(""));

                                    // Success!
                                    final long loadTimeMs = SystemClock.elapsedRealtime() - a_2.this.b;
                                    if (y.a())
                                    {
                                        a_2.this.h.b(a_2.this.g, StringDecoder.decodeString("") + loadTimeMs + StringDecoder.decodeString(""));
                                    }

                                    // Record the network response
                                    final com.applovin.impl.mediation.a.a_2 loadedAd = (com.applovin.impl.mediation.a.a_2) ad;
                                    // The winner is recorded before the not-attempted entries,
                                    // which keeps l in candidate order.
                                    a_2.this.a(loadedAd, MaxNetworkResponseInfo.AdLoadState.AD_LOADED, loadTimeMs, null);

                                    // Mark remaining ads as NOT_ATTEMPTED
                                    for (int i = a_2.this.c + 1; i < a_2.this.e_3.size(); i++)
                                    {
                                        a_2.this.a(a_2.this.e_3.get(i), MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED, -1, null);
                                    }

                                    e.this.a(loadedAd);
                                }

                                @Override
                                public void onAdLoadFailed(final String adUnitIdentifier, final MaxError error)
                                {
                                    final long loadTimeMs = SystemClock.elapsedRealtime() - a_2.this.b;
                                    if (y.a())
                                    {
                                        a_2.this.h.b(a_2.this.g, StringDecoder.decodeString("") + loadTimeMs + StringDecoder.decodeString("") + error);
                                    }

                                    a_2.this.a(StringDecoder.decodeString("") + error.getCode());
                                    a_2.this.a(a_2.this.d, MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD, loadTimeMs, error);

                                    // Do we still have other ads eligible for load?
                                    if (a_2.this.c < a_2.this.e_3.size() - 1)
                                    {
                                        // Load the next ad in the waterfall
                                        final a_2 task = new a_2(a_2.this.c + 1, a_2.this.e_3);
                                        // The queue for the next step is chosen from the ad format
                                        // of the outer task.
                                        final o_2.a_2 queueType = com.applovin.impl.mediation.d.c_2.a(e.this.c);
                                        a_2.this.f.M().a(task, queueType);
                                    }
                                    else
                                    {
                                        // No ads left in this waterfall
                                        final MaxError waterfallError = new MaxErrorImpl(-5001, StringDecoder.decodeString(""));
                                        e.this.a(waterfallError);
                                    }
                                }
                            });
        }

        private void a(final String message)
        {
        }

        /**
         * Builds a response record for one candidate and appends it to the outer l; error is null
         * except for failed loads.
         */
        private void a(final com.applovin.impl.mediation.a.a_2 ad, final MaxNetworkResponseInfo.AdLoadState adLoadState, final long latencyMillis,
                       @Nullable final MaxError error)
        {
            final boolean isInitialized = ad.m();

            final JSONObject networkResponseObject = com.applovin.impl.mediation.d.c_2.a(ad.X(), f);
            final MaxMediatedNetworkInfoImpl mediatedNetworkInfo = new MaxMediatedNetworkInfoImpl(networkResponseObject);

            final MaxNetworkResponseInfo networkResponseInfo = new MaxNetworkResponseInfoImpl(adLoadState, mediatedNetworkInfo, ad.k(), isInitialized, latencyMillis, error);
            e.this.l.add(networkResponseInfo);
        }
    }

}
