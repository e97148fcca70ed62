package com.cyrito.core.ad.impl.adtype.in.pangle;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.siE_2;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.cyrito.core.ad.impl.adtype.view.pangle.PangleNativeView;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.ui.ad.StartAdPage;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;

import adloader.AdLoader2;

import config.AdConfig;

import adbase.AdResponse;

public final class PangleNativeIntersititalAd extends AdResponse {

    public PangleNativeView nativeView;

    @Override
    public final void release() {
        PangleNativeView nativeViewUtils = this.nativeView;
        if (nativeViewUtils != null) {
            ViewGroup viewGroup = nativeViewUtils.mediaContainer;
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    public final void load(Activity activity) {
        if (activity == null) {
            return;
        }
        PAGNativeRequest pAGNativeRequest = new PAGNativeRequest();
        PAGNativeAd.loadAd(getConfig().adUnitId, pAGNativeRequest, new PAGNativeAdLoadListener() {

            @Override
            public final void onAdLoaded(Object obj) {
                PAGNativeAd pAGNativeAd = (PAGNativeAd) obj;
                if (pAGNativeAd == null) {
                    AdInnerCallback adInnerCallback = PangleNativeIntersititalAd.this.callback;
                    if (adInnerCallback != null) {
                        String message = StringDecoder.decodeString("");
                        int code = AdError.NULL_AD.code;
                        adInnerCallback.onError(new CustomThrowable(message));
                        return;
                    }
                    return;
                }
                PangleNativeIntersititalAd pangleNativeInterstitialAd = PangleNativeIntersititalAd.this;
                Context applicationContext = activity.getApplicationContext();
                AdConfig config = PangleNativeIntersititalAd.this.getConfig();
                PangleNativeIntersititalAd pangleNativeInterstitialAd2 = PangleNativeIntersititalAd.this;
                pangleNativeInterstitialAd.nativeView = new PangleNativeView(applicationContext, pAGNativeAd, config, pangleNativeInterstitialAd2.callback, new PangleNativeIntersititalAd$load$1$1$1$onAdLoaded$1(pangleNativeInterstitialAd2));
                PangleNativeIntersititalAd.this.onLoaded();
            }

            @Override
            public final void onError(int code, String message) {
                AdInnerCallback adInnerCallback = PangleNativeIntersititalAd.this.callback;
                if (adInnerCallback != null) {
                    adInnerCallback.onError(new AdThrowable(message, code));
                }
            }
        });
    }

    @Override
    public final void show(Object act, int layout) {
        if (act instanceof siE_2) {
            if (!((siE_2) act).Faw5v.IiKaXw.xQ(Lifecycle.State.Faw5v)) {
                AdInnerCallback adInnerCallback = this.callback;
                if (adInnerCallback != null) {
                    adInnerCallback.onDismissed(true);
                    return;
                }
                return;
            }
            PangleNativeView nativeViewUtils = this.nativeView;
            if (nativeViewUtils != null) {
                if (StartAdPage.launcher.start((Activity) act, nativeViewUtils.inflateAndBind(layout))) {
                    AdInnerCallback adInnerCallback2 = this.callback;
                    if (adInnerCallback2 != null) {
                        adInnerCallback2.onShown();
                        return;
                    }
                    return;
                } else {
                    AdLoader2.instance.onShowFailed(getConfig().placement);
                    AdInnerCallback adInnerCallback3 = this.callback;
                    if (adInnerCallback3 != null) {
                        adInnerCallback3.onDismissed(true);
                        return;
                    }
                    return;
                }
            }
            AdLoader2.instance.onShowFailed(getConfig().placement);
            AdInnerCallback adInnerCallback4 = this.callback;
            if (adInnerCallback4 != null) {
                adInnerCallback4.onDismissed(true);
                return;
            }
            return;
        }
        AdInnerCallback adInnerCallback5 = this.callback;
        if (adInnerCallback5 != null) {
            String message = StringDecoder.decodeString("");
            int code = AdError.INVALID_ACTIVITY.code;
            adInnerCallback5.onError(new CustomThrowable(message));
        }
    }
}
