/*
 * Receives the web view load events for one campaign and routes them back to the owning loader. A
 * successful load becomes an H5-ready mark on the view, and every other outcome becomes a failure
 * report.
 */
package com.anythink.expressad.splash.loader;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.campaign.Campaign2;

final class RequestCallback implements WebViewLoader.LoadCallback {
    public final SplashLoader owner;
    public final Campaign2 campaign;
    public final int requestType;

    public RequestCallback(SplashLoader SplashLoader, Campaign2 Campaign, int i) {
        this.owner = SplashLoader;
        this.campaign = Campaign;
        this.requestType = i;
    }

    @Override
    public final void onLoaded() {
        // Marks ready only when the campaign cache is not already ready; markH5Ready itself acts
        // at most once per view.
        if (!this.campaign.isCacheReady()) {
            SplashLoader.markH5Ready(owner, campaign, requestType);
        }
    }

    @Override
    public final void onReadyState(int i) {
        // State 1 means ready; any other value is reported as a failure.
        if (i == 1) {
            SplashLoader.markH5Ready(owner, campaign, requestType);
            return;
        }
        SplashLoader.notifyFailure(owner, StringDecoder.decodeString(""));
    }

    @Override
    public final void onError(String str) {
        SplashLoader.notifyFailure(owner, str);
    }
}
