/*
 * Pairs an AdsIdentity, passed through checkNotNull, with a mutable long offset that starts at
 * zero.
 */
package app.measurement;

public final class Tracker {
    public final ProcessInfo.AdsIdentity source;
    public long offset;

    public Tracker(ProcessInfo.AdsIdentity adsIdentity) {
        ArgumentChecks.Preconditions.checkNotNull(adsIdentity);
        this.source = adsIdentity;
    }
}
