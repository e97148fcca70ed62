// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StubAds;

/** A full-screen placeholder over the activity; a click on it counts a click and closes it. */
public class InterstitialAd {
    private OnPaidEventListener paidListener;
    private FullScreenContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StubAds.post(() -> {
            if (StubAds.failing()) {
                callback.onAdFailedToLoad(StubAds.noFill());
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.contentCallback = callback;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /**
     * Unlike the SDK, which opens its own full-screen screen, this stub lays a placeholder view
     * over the activity's content.
     */
    public void show(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View overlay = StubAds.placeholder(activity);
        overlay.setOnClickListener(v -> {
            root.removeView(overlay);
            if (contentCallback != null) {
                contentCallback.onAdClicked();
                contentCallback.onAdDismissedFullScreenContent();
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (contentCallback != null) contentCallback.onAdShowedFullScreenContent();
        // Reports a zero value on every show, where the SDK reports the ad's estimated earnings.
        if (paidListener != null) paidListener.onPaidEvent(StubAds.zeroValue());
    }
}
