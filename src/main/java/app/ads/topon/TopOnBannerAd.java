/*
 * Loads a TopOn banner that is as wide as the screen and 250dp tall, then places it into a
 * ViewGroup the caller supplies. load builds the view and wires a listener that turns SDK events
 * into notifyLoaded or callback calls for failure, click and show. It keeps the view in
 * bannerView. show and destroy act on that field, so both do nothing until a load with a non-null
 * activity has run. The load start time is kept to build the report key when the banner is shown.
 */
package app.ads.topon;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;

import adreport.ReportAdInfoKt;

import adbase.AdResponse;

public final class TopOnBannerAd extends AdResponse {
    public ATBannerView bannerView;

    @Override
    public void load(Activity activity) {
        if (activity == null) return;

        final long startTime = System.currentTimeMillis();

        ATBannerView bannerView = new ATBannerView(activity.getApplicationContext());

        bannerView.setPlacementId(getConfig().id);

        int screenWidth = bannerView.getResources().getDisplayMetrics().widthPixels;
        // Converts 250dp to pixels using the display density, e.g. density 2.0 gives 500 px; the
        // width is already in pixels.
        int adHeight = (int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                250, activity.getApplicationContext().getResources().getDisplayMetrics()
        );
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(screenWidth, adHeight);

        bannerView.setLayoutParams(lp);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                TopOnBannerAd.this.notifyLoaded();
            }

            @Override
            public void onBannerFailed(final AdError adError) {
                if (adError == null) {
                    if (TopOnBannerAd.this.callback != null) {
                        String message = StringDecoder.decodeString("");
                        TopOnBannerAd.this.callback.onAdFailed(new CustomThrowable(message));
                    }
                } else if (TopOnBannerAd.this.callback != null) {
                    // Integer.parseInt throws NumberFormatException if the SDK's error code is not
                    // a decimal integer.
                    TopOnBannerAd.this.callback.onAdFailed(new AdThrowable(adError.getDesc(), Integer.parseInt(adError.getCode())));
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                if (atAdInfo == null) return;
                // The report key is the placement id followed by the load start millis, e.g. id
                // "p1" and 1234 give "p11234".
                ReportAdInfoKt.reportAdInfo(atAdInfo, callback, getConfig().id + startTime);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
            }
        });
        bannerView.loadAd();
        this.bannerView = bannerView;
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

        if (this.bannerView != null) {
            // A view can have only one parent, and addView throws if it already has one, so a
            // banner shown before is detached first.
            ViewGroup parent = (ViewGroup) this.bannerView.getParent();
            if (parent != null) {
                parent.removeView(this.bannerView);
            }
            ViewGroup viewGroup = (ViewGroup) container;
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup.addView(this.bannerView);
            // onAdShown fires only when a banner exists; with no loaded banner the whole call
            // returns without any callback.
            if (this.callback != null) {
                this.callback.onAdShown();
            }
        }
    }

    @Override
    public void destroy() {
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
    }
}
