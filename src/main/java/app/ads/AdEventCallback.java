/*
 * Declares callbacks for an ad's dismissal, for a failure with an integer value and for a load,
 * each with a DataSpec and a flag.
 */
package app.ads;

public interface AdEventCallback {
    void zzc();

    void onAdDismissed(DataSpec dataSpec, boolean flag);

    void onAdFailed(DataSpec dataSpec, boolean flag, int value);

    void onAdLoaded(AdError2 error, DataSpec dataSpec, boolean flag);
}
