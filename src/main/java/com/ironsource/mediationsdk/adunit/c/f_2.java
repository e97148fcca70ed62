/*
 * Specializes d_2 for instances of type b_2 by adding one callback that forwards a reward, with
 * its placement and the instance's AdInfo, to the rewarded video listener.
 */
package com.ironsource.mediationsdk.adunit.c;

import text.Strings;

import listeners.DebugLog;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.adunit.d.a.b_2;
import com.ironsource.mediationsdk.ae;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.Placement;

import java.util.Set;

/**
 * The parent class for the rewarded ad unit implementations.
 *
 * @param <Smash> the type of the ad unit smash
 */
public abstract class f_2<Smash extends b_2<?>>
        extends d_2<Smash, BaseAdInteractionAdapter<?, AdapterAdRewardListener>>
        implements com.ironsource.mediationsdk.adunit.c.a.c_2 {

    public f_2(com.ironsource.mediationsdk.adunit.c.a_2 adUnitParams,
               Set<ImpressionDataListener> impressionListeners, IronSourceSegment segment) {
        // Passes everything to d_2 unchanged; the class keeps no state of its own.
        super(adUnitParams, impressionListeners, segment);
    }

    /**
     * Passes the reward to the rewarded video listener.
     */
    @Override
    public final void a(b_2<?> smash, Placement placement) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(R(smash.m()));

        DebugLog debugLog = this.fgbCS;
        // AdInfo comes from the instance's o(), as in d_2's other per-instance callbacks.
        AdInfo adInfo = e0nA_4.a(smash.o());
        // Only rewarded video units deliver the reward; interstitial or any other type only logs a
        // warning, and the reward is dropped.
        if (debugLog.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(placement, adInfo);
            return;
        }
        log.warning(new StringBuilder(Strings.decode("")).append(debugLog.adUnit).toString());
    }
}
