// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.core.api;

/** The shown ad's data: the stand-in pays 0. */
public class ATAdInfo {
    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getNetworkName() {
        return "TopOn";
    }

    public String getCurrency() {
        return "USD";
    }

    public String getEcpmPrecision() {
        return "estimated";
    }

    public String getTopOnAdFormat() {
        return "";
    }
}
