/*
 * Mutable holder for one AdConfig; both constructors leave cachedAd null, and the second ignores
 * its argument.
 */
package app.ads;

public final class CachedAdHolder implements AdHolder {

    public AdConfig cachedAd;

    public CachedAdHolder() {
    }

    public CachedAdHolder(com.google.android.gms.internal.ads.zuehF_2 source) {
    }
}
