// Stand-in for the ironSource SDK API (not served by the registry): only the members the app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/** Interstitials are a full-screen placeholder over the resumed activity. Loads fail while "stub.ads.fail" is "true". */
public class IronSource {
    private static Activity activity;
    private static LevelPlayInterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /**
     * The app key is ignored here; the real SDK uses it to initialize.
     */
    public static void init(Activity act, String appKey) {
        activity = act;
    }

    public static void onResume(Activity act) {
        activity = act;
    }

    public static void onPause(Activity act) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (Boolean.getBoolean("stub.ads.fail")) {
                if (listener != null) listener.onAdLoadFailed(new IronSourceError(509, "No fill"));
                return;
            }
            interstitialReady = true;
            if (listener != null) listener.onAdReady(new AdInfo());
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady && activity != null;
    }

    public static void showInterstitial() {
        LevelPlayInterstitialListener listener = interstitialListener;
        interstitialReady = false;
        // Draws an orange view over the last activity given to init or onResume, where ironSource
        // shows the ad in its own screen.
        ViewGroup root = activity.findViewById(android.R.id.content);
        TextView overlay = new TextView(activity);
        overlay.setText("Ad");
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
        overlay.setOnClickListener(v -> {
            root.removeView(overlay);
            if (listener != null) {
                listener.onAdClicked(new AdInfo());
                listener.onAdClosed(new AdInfo());
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdOpened(new AdInfo());
            listener.onAdShowSucceeded(new AdInfo());
        }
    }
}
