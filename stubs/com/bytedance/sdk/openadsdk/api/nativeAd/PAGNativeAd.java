// Stand-in for the Pangle SDK API (not served by the registry): only the members the app calls.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A placeholder native ad. Loads fail while the system property "stub.ads.fail" is "true". */
public class PAGNativeAd {
    private final PAGNativeAdData data;

    PAGNativeAd(PAGNativeAdData data) {
        this.data = data;
    }

    public static void loadAd(String adUnitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Boolean.getBoolean("stub.ads.fail")) {
                listener.onError(20001, "No fill");
            } else {
                listener.onAdLoaded(new PAGNativeAd(new PAGNativeAdData(
                        com.bytedance.sdk.openadsdk.api.init.PAGSdk.stubContext)));
            }
        });
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        listener.onAdShowed();
    }
}
