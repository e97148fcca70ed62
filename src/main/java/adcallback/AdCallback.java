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

    // Called when the shown ad goes away; true when it could not be shown.
    public void onAdResult(boolean isError) {
    }

    public void onError(Throwable throwable) {
    }
}
