// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** A full-screen placeholder over the activity; a click on it counts a click and closes it. */
public class ATInterstitial {
    private final Context context;
    private ATInterstitialListener listener;
    private boolean ready;

    /**
     * The placement id is dropped in this stub, unlike TopOn, which loads and shows ads for that
     * placement.
     */
    public ATInterstitial(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.stubPost(() -> {
            if (ATSDK.stubFailing()) {
                if (listener != null) listener.onInterstitialAdLoadFail(new AdError());
                return;
            }
            ready = true;
            if (listener != null) listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ViewGroup root = activity.findViewById(android.R.id.content);
        View overlay = ATSDK.stubPlaceholder(activity);
        overlay.setOnClickListener(v -> {
            root.removeView(overlay);
            if (listener != null) {
                listener.onInterstitialAdClicked(new ATAdInfo());
                listener.onInterstitialAdClose(new ATAdInfo());
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onInterstitialAdShow(new ATAdInfo());
    }
}
