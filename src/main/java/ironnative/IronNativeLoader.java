/*
 * Loads an ironSource LevelPlay native ad and later lays it out inside a container that the caller
 * passes. load builds a NativeAdLayout from the application context and a native ad whose listener
 * forwards load, failure, click and impression events to the base's callback. show inflates the
 * given layout into that NativeAdLayout, fills and registers whichever text views exist, then
 * moves the layout into the container. load must run first, because show needs the layout and ad
 * it creates; destroy releases the ad.
 */
package ironnative;

import app.measurement.StringDecoder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrito.R;
import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.utils.throwable.AdThrowable;
import com.cyrito.utils.throwable.CustomThrowable;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

import adbase.AdResponse;

/** An ironSource native ad, shown in a container view. */
public final class IronNativeLoader extends AdResponse {
    public LevelPlayNativeAd nativeAd;
    public NativeAdLayout adLayout;

    @Override
    public final void load(Activity activity) {
        if (activity == null) {
            return;
        }
        // Taken once per load and appended to the placement id, so every revenue report from this
        // load carries the same key.
        long loadTime = System.currentTimeMillis();
        adLayout = new NativeAdLayout(activity.getApplicationContext());
        nativeAd = new LevelPlayNativeAd.Builder()
                .withPlacementName(getConfig().id)
                .withListener(new LevelPlayNativeAdListener() {
                    @Override
                    public void onAdLoaded(LevelPlayNativeAd ad, AdInfo adInfo) {
                        notifyLoaded();
                    }

                    @Override
                    public void onAdLoadFailed(LevelPlayNativeAd ad, IronSourceError error) {
                        // Failure reaches the callback as an AdThrowable with the SDK's message
                        // and code; with no callback it is dropped.
                        if (callback != null) {
                            callback.onAdFailed(new AdThrowable(error.getErrorMessage(), error.getErrorCode()));
                        }
                    }

                    @Override
                    public void onAdClicked(LevelPlayNativeAd ad, AdInfo adInfo) {
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdImpression(LevelPlayNativeAd ad, AdInfo adInfo) {
                        AdInnerCallback listener = callback;
                        if (listener != null) {
                            // Revenue is reported on each impression, not on load, and the third
                            // argument is always null here.
                            listener.reportRevenue(adInfo.getRevenue(), adInfo.getAdNetwork(), null,
                                    adInfo.getPrecision(), getConfig().id + loadTime, adInfo.getAdUnit());
                        }
                    }
                })
                .build();
        nativeAd.loadAd();
    }

    @Override
    public final void show(Object container, int layoutId) {
        // A container that is not a ViewGroup, or a call made before load has created the layout,
        // ends in a failure to the callback and adds nothing.
        if (!(container instanceof ViewGroup) || adLayout == null) {
            if (callback != null) {
                String message = StringDecoder.decodeString("");
                int code = AdError.INVALID_CONTAINER.code;
                callback.onAdFailed(new CustomThrowable(message));
            }
            return;
        }
        // Inflated without attaching, and added below only after the old children are cleared, so
        // repeated shows leave one content view in the layout.
        View content = LayoutInflater.from(adLayout.getContext()).inflate(layoutId, adLayout, false);
        TextView title = content.findViewById(R.id.nativeTitle);
        TextView body = content.findViewById(R.id.nativeDescribe);
        TextView cta = content.findViewById(R.id.nativeCTA);
        // Each of the three views is optional in the given layout; a missing one is neither filled
        // nor handed to the NativeAdLayout.
        if (title != null) {
            title.setText(nativeAd.getTitle());
            adLayout.setTitleView(title);
        }
        if (body != null) {
            body.setText(nativeAd.getBody());
            adLayout.setBodyView(body);
        }
        if (cta != null) {
            cta.setText(nativeAd.getCallToAction());
            adLayout.setCallToActionView(cta);
        }
        adLayout.removeAllViews();
        adLayout.addView(content);
        // Registration follows the view setup above, so the ad is bound to the title, body and
        // call-to-action views that were just set.
        adLayout.registerNativeAdViews(nativeAd);
        // A view can have only one parent, so a layout still attached to an earlier container is
        // detached before it goes into the new one.
        ViewGroup parent = (ViewGroup) adLayout.getParent();
        if (parent != null) {
            parent.removeView(adLayout);
        }
        ViewGroup host = (ViewGroup) container;
        host.removeAllViews();
        host.setVisibility(View.VISIBLE);
        host.addView(adLayout);
        // Shown is reported once the view is in the container, separately from the impression
        // event.
        if (callback != null) {
            callback.onAdShown();
        }
    }

    @Override
    public final void destroy() {
        // Guards a destroy that comes before any load; the layout is left as it is.
        if (nativeAd != null) {
            nativeAd.destroyAd();
        }
    }
}
