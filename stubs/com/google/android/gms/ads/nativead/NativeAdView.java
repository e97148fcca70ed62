// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Shows a native ad: registering the ad counts its impression; a click on the ad counts a click. */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView, bodyView, advertiserView, iconView, callToActionView;
    private MediaView mediaView;

    public View getHeadlineView() { return headlineView; }
    public View getBodyView() { return bodyView; }
    public View getAdvertiserView() { return advertiserView; }
    public View getIconView() { return iconView; }
    public View getCallToActionView() { return callToActionView; }
    public MediaView getMediaView() { return mediaView; }

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
        registerClick(view);
    }

    public void setBodyView(View view) {
        bodyView = view;
        registerClick(view);
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
        registerClick(view);
    }

    public void setIconView(View view) {
        iconView = view;
        registerClick(view);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
        registerClick(view);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
        registerClick(view);
    }

    private void registerClick(View view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) nativeAd.recordClick();
            });
        }
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        ad.recordImpression();
    }
}
