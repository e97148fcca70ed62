/*
 * Tracks waterfalls of Smash instances under string keys, together with the current key b, the
 * previous key xQ, the smash held in R, and AdInfo per key in NE. A new waterfall arrives through
 * a(type, instances, key). It calls c() on the outgoing instances other than R, stores the list,
 * makes key the current key and the old current key the previous one. For type d, older waterfalls
 * stay in place and a timer later drops one older key from both maps; any other type drops every
 * stored waterfall at once. a(c_2) sets R, and the four-argument a(...) reads R to decide whether
 * a load may go ahead.
 */
package com.ironsource.mediationsdk.adunit.e;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.text.TextUtils;

import com.ironsource.mediationsdk.LoadWhileShowSupportState;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.adunit.d.a.c_2;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2<Smash extends c_2<?>> {

    /**
     * Instances by key.
     *
     */
    public ConcurrentHashMap<String, CopyOnWriteArrayList<Smash>> e0nA_4 = new ConcurrentHashMap<>();

    /**
     * Current key.
     *
     */
    public String b = "";

    /**
     * Previous key.
     *
     */
    public String xQ = "";

    /**
     * Timer that drops the entries of an older key after a delay.
     *
     */
    public final Timer XRJkd = new Timer();

    /**
     * Current smash.
     *
     */
    public c_2<?> R;

    /**
     * Notified when too many keys are held.
     *
     */
    public b_2 ANYI;

    /**
     * Ad info by key.
     *
     */
    public ConcurrentHashMap<String, AdInfo> NE = new ConcurrentHashMap<>();

    /**
     * Delay in milliseconds before the entries of an older key are removed.
     *
     */
    public final int oz;

    /**
     * Provider names checked when deciding whether a load may run while showing.
     *
     */
    public final List<String> IiKaXw;

    /**
     * Constructor.
     *
     */
    public a_2(List<String> supportedNetworks, int removeDelayMs, b_2 holder) {
        // The list is kept by reference, so later changes the caller makes to it are seen by the
        // load check.
        this.IiKaXw = supportedNetworks;
        this.oz = removeDelayMs;
        this.ANYI = holder;
    }

    public final AdInfo a(final String adId) {
        // Returns null when no AdInfo is stored; a timer task removing the key between containsKey
        // and get also yields null.
        if (NE.containsKey(adId)) {
            return NE.get(adId);
        }

        return null;
    }

    public final CopyOnWriteArrayList<Smash> a() {
        // When the current key has no entry, a new empty list is returned and not stored, so
        // anything added to it is lost.
        final CopyOnWriteArrayList<Smash> currentInstances = e0nA_4.get(b);

        if (currentInstances == null) {
            return new CopyOnWriteArrayList<>();
        }

        return currentInstances;
    }

    public final void a(final String id,
                        final ImpressionData impressionData) {
        // An empty id or null impression data is ignored; a later call with the same id replaces
        // the earlier AdInfo.
        if (!TextUtils.isEmpty(id) && impressionData != null) {
            NE.put(id, new AdInfo(impressionData));
        }
    }

    public final synchronized boolean a(final com.ironsource.mediationsdk.adunit.c.b.a_2.a_3 type,
                                        final String instanceId,
                                        final String providerName,
                                        final LoadWhileShowSupportState loadWhileShowSupportState) {
        // A load is refused only when all of these hold: type is d, R is set, R.p() is true, and
        // one of two matches holds. The first match is the network-supported state with R.k()
        // equal to instanceId. The second is R.n() equal to providerName, when the state is NONE
        // or the provider is listed in IiKaXw. Any other type always returns true.
        final boolean canLoad = !(type == com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.d && R != null && R.p() &&
            ((loadWhileShowSupportState == LoadWhileShowSupportState.LOAD_WHILE_SHOW_BY_NETWORK && R.k().equals(instanceId)) ||
                ((loadWhileShowSupportState == LoadWhileShowSupportState.NONE || IiKaXw.contains(providerName)) && R.n().equals(providerName))));
        if (!canLoad) {
            /*sdk log*/
            IronLog.INTERNAL.verbose(instanceId + StringDecoder.decodeString(""));
        }

        return canLoad;
    }

    public final void a(final c_2<?> currentSmash) {
        synchronized (this) {
            /*sdk log*/
            IronLog.INTERNAL.verbose("");

            // c() is called on the old smash only when a different one replaces it; passing the
            // same smash again leaves it untouched.
            if (this.R != null && !this.R.equals(currentSmash)) {
                // This is the same monitor already held; Java locks are reentrant, so this does
                // not block.
                synchronized (this) {
                    if (this.R != null) {
                        this.R.c();
                    }
                }
            }

            this.R = currentSmash;
        }
    }

    public final void a(final com.ironsource.mediationsdk.adunit.c.b.a_2.a_3 type,
                        final CopyOnWriteArrayList<Smash> instances,
                        final String key) {
        /*sdk log*/
        IronLog.INTERNAL.verbose(StringDecoder.decodeString("") + key);

        // Runs while b still names the outgoing waterfall, so c() reaches its instances but never
        // the smash in R.
        for (final Smash instance : a()) {
            if (!instance.equals(R)) {
                instance.c();
            }
        }

        if (type == com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.d) {
            // For type d the new list is added beside the existing waterfalls rather than
            // replacing them.
            e0nA_4.put(key, instances);

            if (!TextUtils.isEmpty(xQ)) {
                boolean isCurrentlyShowingWaterfall;
                synchronized (this) {
                    // Checks whether R belongs to the previous waterfall, by comparing R.o() with
                    // xQ while R.p() is true.
                    isCurrentlyShowingWaterfall = R != null && R.p() && R.o().equals(xQ);
                }
                if (isCurrentlyShowingWaterfall) {
                    /*sdk log*/
                    StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
                    ParamUtils.append(builder, xQ, "");
                    StringBuilderUtils.appendAndLog(builder, b, "", IronLog.INTERNAL);

                    // Swapping means the older current key is the one scheduled below, and the key
                    // equal to R.o() ends up in xQ at the end of the method. Example: b=K2, xQ=K1,
                    // R.o()=K1, new key K3. After the swap, K2 is scheduled for removal, and the
                    // maps end with b=K3 and xQ=K1.
                    final String temp = b;
                    b = xQ;
                    xQ = temp;
                }
                // Captured now, because xQ is overwritten before the task runs.
                final String key2 = xQ;
                final a_2 manager = this;

                // After oz milliseconds, key2 is removed from both maps. cancel() in finally stops
                // only this task, so the shared timer stays usable for later calls.
                XRJkd.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        try {
                            /*sdk log*/
                            IronLog.INTERNAL.verbose(StringDecoder.decodeString("") + key2 + StringDecoder.decodeString(""));
                            manager.e0nA_4.remove(key2);
                            /*sdk log*/
                            IronLog.INTERNAL.verbose(StringDecoder.decodeString("") +
                                manager.e0nA_4.size());
                            /*sdk log*/
                            IronLog.INTERNAL.verbose(StringDecoder.decodeString("") + key2 + StringDecoder.decodeString(""));
                            manager.NE.remove(key2);
                            /*sdk log*/
                            IronLog.INTERNAL.verbose(StringDecoder.decodeString("") +
                                manager.NE.size());
                        } finally {
                            cancel();
                        }
                    }
                }, oz);
            }
        } else {
            // Any type other than d discards every stored waterfall, including any that R came
            // from, and keeps only the new one.
            e0nA_4.clear();
            e0nA_4.put(key, instances);
        }

        // The old current key becomes previous and the new key becomes current; this runs for both
        // branches.
        xQ = b;
        b = key;
        // The listener is told the count once more than five keys are held, for example 6 when the
        // sixth key is stored before any removal task has run.
        if (e0nA_4.size() > 5) {
            ANYI.a(e0nA_4.size());
        }
    }
}
