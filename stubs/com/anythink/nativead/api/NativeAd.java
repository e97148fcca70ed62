// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

/** A placeholder native ad; prepare() counts its impression and makes its click views count clicks. */
public class NativeAd {
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;

    NativeAd(Context context) {
        this.material = new ATNativeMaterial(context);
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public ATAdInfo getAdInfo() {
        return new ATAdInfo();
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View content) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (info.getClickViewList() != null) {
            for (View clickView : info.getClickViewList()) {
                clickView.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onAdClicked(view, new ATAdInfo());
                });
            }
        }
        if (eventListener != null) eventListener.onAdImpressed(view, new ATAdInfo());
    }

    public void destory() {
    }
}
