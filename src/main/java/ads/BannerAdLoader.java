/*
 * Loads one medium-rectangle AdMob view per load call and reports clicks, failures and loads to
 * the callback inherited from AdResponse. A BannerPaidEventListener is attached only after the ad
 * loads, so revenue is tagged with this load's unit id and start time. show moves the stored view
 * into a caller-supplied ViewGroup, and destroy releases it. Both do nothing until load has stored
 * a view.
 */
package ads;

import app.measurement.StringDecoder;

import adbase.AdResponse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Loads, renders and displays AdMob banner/MREC ads.
 */

public final class BannerAdLoader extends AdResponse {

    public AdView adView;

    public BannerAdLoader() {
    }

    @Override
    public void load(Activity context) {
        // A null activity makes load a no-op, and no callback is notified.
        if (context == null) return;

        String idAds = getConfig().id;
        AdRequest adRequest = new AdRequest.Builder().build();

        // Taken before the request starts, so the revenue id pairs the unit id with the time this
        // load began.
        long now = System.currentTimeMillis();
        AdView localAdView = new AdView(context.getApplicationContext());
        localAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        localAdView.setAdUnitId(idAds);
        localAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // The callback is read into a local once, so the null check and the call see the
                // same value.
                AdInnerCallback listener = callback;
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdFailedToLoad(final LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdInnerCallback listener = callback;
                if (listener != null) {
                    listener.onAdFailed(new AdThrowable(loadAdError.getMessage(), loadAdError.getCode()));
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Paid events are wired here, after loading, so they carry idAds and now from this
                // particular load.
                localAdView.setOnPaidEventListener(new BannerPaidEventListener(
                        BannerAdLoader.this,
                        localAdView,
                        idAds,
                        now
                ));
                notifyLoaded();
            }
        });

        localAdView.loadAd(adRequest);
        // The field is set as soon as loadAd starts, before the ad has finished loading, and
        // replaces any view from an earlier load.
        this.adView = localAdView;

    }

    @Override
    public void show(Object containerView, int layoutId) {
        if (containerView instanceof ViewGroup) {
            if (adView != null) {
                // The view is detached from any previous parent first, because addView throws for
                // a view that already has one.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
                ViewGroup viewGroup = (ViewGroup) containerView;
                // The container is cleared and made visible, so it shows only this ad.
                viewGroup.removeAllViews();
                viewGroup.setVisibility(View.VISIBLE);
                viewGroup.addView(adView);
                // onAdShown fires only when a view existed and was added.
                if (callback != null) {
                    callback.onAdShown();
                }
            }
        } else {
            AdInnerCallback listener = callback;
            if (listener != null) {
                // A container that is not a ViewGroup, null included, is reported through
                // onAdFailed instead of being thrown.
                String message = StringDecoder.decodeString("");
                int errorCode = AdError.INVALID_CONTAINER.code;
                listener.onAdFailed(new CustomThrowable(message));
            }
        }
    }

    @Override
    public void destroy() {
        // Does nothing when load never created a view.
        if (adView != null) {
            adView.destroy();
        }
    }
}
