/*
 * Loads one TopOn native ad and shows it by binding a layout the caller chooses into a container.
 * load records the request time and creates an ATNative. Its listener either wraps the fetched
 * NativeAd in an AtNativeView and calls notifyLoaded, or reports failure to the callback. The
 * loader is kept in atNative for that listener to read. show attaches the bound view, reports ad
 * info keyed by placement id plus load time, then signals onAdShown; destroy releases the ad and
 * empties the view's media container.
 */
package app.ads.topon;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.cyrito.core.ad.impl.adtype.view.topon.AtNativeView;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;

import adreport.ReportAdInfoKt;

import adbase.AdResponse;

public final class TopOnNativeAd extends AdResponse {
    public ATNative atNative;
    public long loadTime;
    public NativeAd nativeAd;
    public AtNativeView nativeView;

    @Override
    public final void destroy() {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            // Releases the SDK ad first, then empties the media container of any views added for
            // it.
            nativeAd.destory();
        }
        AtNativeView atNativeView = this.nativeView;
        if (atNativeView == null) return;
        ViewGroup viewGroup = atNativeView.getMediaContainer();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }

    @Override
    public final void load(final Activity activity) {
        if (activity == null) {
            return;
        }
        loadTime = System.currentTimeMillis();

        ATNative atNative = new ATNative(
                activity,
                getConfig().id,
                new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        ATNative loader = TopOnNativeAd.this.atNative;
                        // The ad is read from the loader stored at the end of load, and is also
                        // kept in the nativeAd field for show and destroy.
                        nativeAd = loader != null ? loader.getNativeAd() : null;
                        NativeAd nativeAd = TopOnNativeAd.this.nativeAd;
                        if (nativeAd != null) {
                            Context applicationContext = activity.getApplicationContext();
                            // notifyLoaded runs only after nativeView is set, because show needs
                            // it; a load that yields no ad reports failure instead.
                            nativeView = new AtNativeView(applicationContext, nativeAd, getConfig(), callback);
                            notifyLoaded();
                        } else {
                            if (callback != null) {
                                String message = StringDecoder.decodeString("");
                                callback.onAdFailed(new CustomThrowable(message));
                            }
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        if (adError == null) {
                            if (callback != null) {
                                String message = StringDecoder.decodeString("");
                                callback.onAdFailed(new CustomThrowable(message));
                            }
                        } else if (callback != null) {
                            // Integer.parseInt throws NumberFormatException when the SDK error
                            // code is not numeric.
                            callback.onAdFailed(new AdThrowable(adError.getDesc(), Integer.parseInt(adError.getCode())));
                        }
                    }
                }
        );
        atNative.makeAdRequest();
        this.atNative = atNative;
    }

    @Override
    public void show(Object container, int layoutId) {
        if (!(container instanceof ViewGroup)) {
            if (this.callback != null) {
                String message = StringDecoder.decodeString("");
                this.callback.onAdFailed(new CustomThrowable(message));
            }
            return;
        }
        if (this.nativeView != null) {
            // layoutId is passed to the view's inflateAndBind. The returned view is detached from
            // any parent because addView throws on a view that already has one.
            View inflateAndBind = this.nativeView.inflateAndBind(layoutId);
            ViewGroup parent = (ViewGroup) inflateAndBind.getParent();
            if (parent != null) {
                parent.removeView(inflateAndBind);
            }
            ViewGroup viewGroup = (ViewGroup) container;
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.addView(inflateAndBind);
            NativeAd nativeAd = this.nativeAd;
            ATAdInfo adInfo = nativeAd != null ? nativeAd.getAdInfo() : null;
            if (adInfo != null) {
                // The key is the placement id with the load start millis appended, e.g. "p1" and
                // 1234 give "p11234", the same way the banner builds its key.
                ReportAdInfoKt.reportAdInfo(adInfo, this.callback, getConfig().id + loadTime);
            }
            if (this.callback != null) {
                this.callback.onAdShown();
            }
        }
    }
}
