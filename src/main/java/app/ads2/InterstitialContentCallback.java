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
        InterstitialLoader interstitialLoader = this.owner;
        AdInnerCallback adInnerCallback = interstitialLoader.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        InterstitialLoader interstitialLoader = this.owner;
        AdInnerCallback adInnerCallback = interstitialLoader.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdHidden(false);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        InterstitialLoader interstitialLoader = this.owner;
        AdLoader2.instance.clear(interstitialLoader.getConfig().cacheId);
        InterstitialLoader interstitialLoader2 = this.owner;
        AdInnerCallback adInnerCallback = interstitialLoader2.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdHidden(true);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        InterstitialLoader interstitialLoader = this.owner;
        AdInnerCallback adInnerCallback = interstitialLoader.callback;
        if (adInnerCallback != null) {
            adInnerCallback.onAdShown();
        }
    }
}
