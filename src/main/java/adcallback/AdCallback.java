package adcallback;

import adbase.AdResponse;

/**
 * The events of one ad, from its load to its close. Each step has an empty default; a callback
 * overrides the ones it handles.
 */
public abstract class AdCallback {
    public void onAdLoaded(AdResponse response) {
    }

    public void onAdFailed(Throwable throwable) {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    // The result of showing the ad: true when it could not be shown.
    public void onAdResult(boolean isError) {
    }

    // The ad went away: closed after it was shown, or not shown at all (isError).
    public final void onAdHidden(boolean isError) {
        if (!isError) {
            onAdClosed();
        }
        onAdResult(isError);
    }

    // The interstitial loaders' name for the same step.
    public final void onAdFinished(boolean isError) {
        onAdHidden(isError);
    }

    public void onError(Throwable throwable) {
    }
}
