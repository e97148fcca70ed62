/*
 * Forwards the full-screen events of a loaded interstitial to the owner InterstitialLoader's
 * current callback. It reads owner.callback at each event, so a callback set or cleared after
 * loading is still honored. Each event first runs the superclass handler, then does nothing when
 * no callback is set.
 */
package app.ads2;

import app.measurement.StringDecoder;

import adloader.AdLoader2;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialLoader owner;

    public InterstitialContentCallback(InterstitialLoader interstitialLoader) {
        this.owner = interstitialLoader;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            // A normal dismissal reports onAdHidden(false); the failure path below reports true,
            // letting the callback tell the two apart.
            adInnerCallback.onAdHidden(false);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        // Before telling the callback, drops the owner's entry from AdLoader2 by its config's
        // cacheId.
        AdLoader2.instance.clear(this.owner.getConfig().cacheId);
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdHidden(true);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdInnerCallback adInnerCallback = this.owner.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdShown();
        }
    }
}
