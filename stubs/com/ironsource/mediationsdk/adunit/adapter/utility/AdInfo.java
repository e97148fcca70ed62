// Stand-in for the ironSource SDK API (not served by the registry): only the members the app calls.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/** The shown ad's data: the stand-in pays 0. */
public class AdInfo {
    public Double getRevenue() {
        return 0.0;
    }

    public String getAdNetwork() {
        return "ironSource";
    }

    public String getPrecision() {
        return "estimated";
    }

    public String getAdUnit() {
        return "";
    }
}
