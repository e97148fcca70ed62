/*
 * Holds one ad unit's settings in public fields filled by the constructor, and answers two queries
 * on them: finding a network's settings by provider instance name, and testing whether a config
 * value is positive.
 */
package com.ironsource.mediationsdk.adunit.c;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;

/**
 * Holds the parameters of an ad unit.
 */
public final class a_2 {

    public IronSource.AD_UNIT e0nA;

    public String xQ;

    public List<NetworkSettings> R;

    public com.ironsource.mediationsdk.utils.c_2 IiKaXw;

    public int oz;

    public int XRJkd;

    public int b;

    public com.ironsource.mediationsdk.adunit.c.b.a_2 ANYI;

    public int NE;

    public boolean ZM7k;

    public long rdQ;

    public a_2(IronSource.AD_UNIT adUnitType, String instanceId, List<NetworkSettings> networks,
               com.ironsource.mediationsdk.utils.c_2 config, int adsLimit,
               int retryCount, int interval, int priority, com.ironsource.mediationsdk.adunit.c.b.a_2 state, boolean autoLoad,
               long timestamp) {
        this.e0nA = adUnitType;
        this.xQ = instanceId;
        this.R = networks;
        this.IiKaXw = config;
        this.oz = adsLimit;
        this.XRJkd = retryCount;
        this.b = interval;
        this.ANYI = state;
        // Parameter order differs from field order: priority goes to NE and state goes to ANYI, so
        // callers must follow the parameter list.
        this.NE = priority;
        this.ZM7k = autoLoad;
        this.rdQ = timestamp;
    }

    /**
     * Returns the settings whose provider instance name matches, or null if none does.
     */
    public final NetworkSettings a(String instanceName) {
        // Scans in list order and returns the first match, so when names repeat the later entries
        // are never returned.
        for (NetworkSettings settings : this.R) {
            if (settings.getProviderInstanceName().equals(instanceName)) {
                return settings;
            }
        }

        return null;
    }

    public final boolean a() {
        // True only when f is above zero, so 0 or a negative value gives false.
        return IiKaXw.f > 0;
    }
}
