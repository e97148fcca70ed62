// Stand-in for the ironSource SDK API (not served by the registry): only the members the app calls.
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

/** Shows a native ad in a solid colour; registering it counts the impression, a click on it a click. */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xFB, 0x8C, 0x00));
    }

    public void setTitleView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void registerNativeAdViews(LevelPlayNativeAd ad) {
        setOnClickListener(v -> ad.listener.onAdClicked(ad, new AdInfo()));
        ad.listener.onAdImpression(ad, new AdInfo());
    }
}
