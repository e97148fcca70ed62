/*
 * Accumulates ad revenue across calls and reports it through the analytics layer only once enough
 * has built up. recordAccu adds this call's revenue to the stored new accumulator, then adds the
 * stored float accumulator to get a total. It then either resets the stored value and reports that
 * total, or passes the total back to the config for the next call. A single instance is created
 * through the nested holder.
 */
package com.cyrito.core.ad.impl.manager;

import app.measurement.StringDecoder;

import com.cyrito.data.ConfigGetter;
import com.cyrito.event.PhoneManagerProAnalytics;

public final class AccuReporter {
    public static final Companion COMPANION = new Companion();
    public static final AccuReporter INSTANCE;

    static {
        Holder holder = Holder.INSTANCE;
        INSTANCE = Holder.ACCU_INSTANCE;
    }

    public final void recordAccu(String scene, String adUnit, String adType, String adPlatform, double revenue, String currency, String precision, String adSource, String adPlacement) {
        // Example: a stored value of 0.004 plus revenue of 0.003 gives 0.007, and a stored float
        // of 0.002 makes the total 0.009, which is below 0.01 and so is carried forward.
        double newAccu = ConfigGetter.getConfig().getNewAccu() + revenue;
        float oldAccu = ConfigGetter.getConfig().getAccu();
        ConfigGetter.putConfig(GetOldAccuLambda.INSTANCE);
        double totalRevenue = newAccu + oldAccu;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // Revenue is reported only once the running total reaches the threshold; otherwise it keeps accumulating
        if (totalRevenue >= 0.01d) {
            ConfigGetter.putConfig(ResetAccuLambda.INSTANCE);
            // The combined total is reported, not just this call's revenue, so small amounts held
            // back earlier are included.
            PhoneManagerProAnalytics.instance.reportAdPainEvent(null, scene, adUnit, adType, adPlatform, totalRevenue, currency, precision, adSource, adPlacement, null);
        } else {
            ConfigGetter.putConfig(new SetAccuLambda(totalRevenue));
        }
    }

    public static final class Companion {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final AccuReporter ACCU_INSTANCE = new AccuReporter();
    }
}
