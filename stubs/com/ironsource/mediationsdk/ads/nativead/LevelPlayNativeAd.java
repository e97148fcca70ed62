// Stand-in for the ironSource SDK API (not served by the registry): only the members the app calls.
package com.ironsource.mediationsdk.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

/** A placeholder native ad whose texts read "Ad". Loads fail while "stub.ads.fail" is "true". */
public class LevelPlayNativeAd {
    final LevelPlayNativeAdListener listener;

    LevelPlayNativeAd(LevelPlayNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("stub.ads.fail")) {
                listener.onAdLoadFailed(this, new IronSourceError(509, "No fill"));
            } else {
                listener.onAdLoaded(this, new AdInfo());
            }
        });
    }

    public String getTitle() {
        return "Ad";
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Ad";
    }

    public void destroyAd() {
    }

    public static class Builder {
        private LevelPlayNativeAdListener listener;

        public Builder withPlacementName(String name) {
            return this;
        }

        public Builder withListener(LevelPlayNativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LevelPlayNativeAd build() {
            return new LevelPlayNativeAd(listener);
        }
    }
}
