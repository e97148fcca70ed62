/*
 * Drives a native ad laid out by the host app. The getters expose the cached offer's text and
 * image fields, and the register methods bind a host view for impression tracking and click
 * handling. The first impression is recorded once and reported through onAdShow, whether the
 * MemoryCache tracker sees it or a click forces it. Clicks go through one shared OfferClickRouter,
 * whose callbacks reach the listener through NativeAdFormatClickListener. On deep-link units a
 * small note view is added inside the ad view after layout, and release2 tears down the tracker,
 * the router and the note.
 */
package com.anythink.basead.format;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.basead.click.ClickTracker;
import com.anythink.basead.click.OfferClickRouter;
import com.anythink.basead.format.offer.ImpressionRecorder;
import com.anythink.basead.listener.AdEventListener;
import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.basead.ui.specialnote.BaseSpecialNoteView;
import com.anythink.basead.ui.specialnote.SimpleSpecialNoteView;
import com.anythink.core.common.model.AdUnitInfo;
import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.utils.impression.ImpressionListener;
import com.anythink.core.common.utils.impression.MemoryCache;

import java.util.List;
import java.util.Map;

public class NativeAdFormat extends BaseAdFormat {
    public AdEventListener listener;
    public View adView;
    private final String simpleName = getClass().getSimpleName();
    /**
     * Leaf view whose text equals the offer description. Clicks on it are reported with a second
     * number of 1.
     */
    public View clickableView;
    /**
     * Created on the first click and then reused, so a click already in progress blocks new ones.
     */
    public OfferClickRouter showController;
    public MemoryCache impressionTracker;
    /**
     * Set on the first recorded impression and never cleared, so later calls see it and skip
     * recording.
     */
    public volatile boolean impressionRecorded;
    public BaseSpecialNoteView specialNoteView;


    /**
     * Each getter returns an empty string until hasOffer, isReady or loadAd has filled offer.
     */
    public final String getTitle() {
        return offer != null ? offer.getTitle() : "";
    }

    public final String getDescription() {
        return offer != null ? offer.getDescription() : "";
    }

    public final String getIconUrl() {
        return offer != null ? offer.getIconUrl() : "";
    }

    public final String getImageUrl() {
        return offer != null ? offer.getImageUrl() : "";
    }

    public final String getCallToAction() {
        return offer != null ? offer.getCallToAction() : "";
    }

    public final void pauseImpressionTracking() {
        if (this.impressionTracker != null) {
            this.impressionTracker.pause();
        }
    }

    /**
     * Teardown runs in this order: stop impression tracking, release the note view, and drop the
     * listener so router callbacks no longer reach the app. Then it marks the router destroyed and
     * releases the tracker.
     */
    public final void release2() {
        pauseImpressionTracking();
        releaseSpecialNote();
        listener = null;
        if (showController != null) {
            showController.markDestroyed();
            showController = null;
        }
        if (impressionTracker != null) {
            impressionTracker.release();
            impressionTracker = null;
        }
    }

    private void releaseSpecialNote() {
        if (this.specialNoteView != null) {
            this.specialNoteView.release();
        }
    }

    private void addSpecialNote(final View view) {
        // Only deep-link units get the note, and only a ViewGroup can host it.
        if (placement.trackingUrls.getDeepLink() && view != null && (view instanceof ViewGroup)) {
            // Posted so it runs after layout, when the measured height used for the top margin is
            // known.
            view.post(new Runnable() {
                @Override
                public final void run() {
                    // The field is never cleared, so the note is built once per instance even if
                    // bindView runs again.
                    if (NativeAdFormat.this.specialNoteView == null) {
                        // Puts the note near the bottom edge. For a view measured at 300 px, where
                        // ArrayUtils.dpToPx turns 12 into 24 px, the top margin is 276.
                        int topMargin = view.getMeasuredHeight() - ArrayUtils.dpToPx(view.getContext(), 12.0f);
                        NativeAdFormat.this.specialNoteView = new SimpleSpecialNoteView(appContext);
                        // -2 is WRAP_CONTENT for both sizes, and gravity 1 is
                        // Gravity.CENTER_HORIZONTAL.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = 1;
                        params.setMargins(0, topMargin, 0, 0);
                        NativeAdFormat.this.specialNoteView.setLayoutParams(params);
                        NativeAdFormat.this.specialNoteView.initSetting(view, 5, new BaseSpecialNoteView.OnSpecialNoteClickListener() {
                            @Override
                            public final void onNoteClick(int i) {
                                // A tap on the note counts as a click, reported with the note's
                                // own value and 4.
                                NativeAdFormat.dispatchClick(NativeAdFormat.this, i, 4);
                            }
                        }, placement.trackingUrls.getCloseUrl(), placement.trackingUrls.getRawJson());
                        ((ViewGroup) view).addView(NativeAdFormat.this.specialNoteView);
                    }
                }
            });
        }
    }

    /**
     * With a list, only the listed views get the click listener, and a leaf whose text equals the
     * description becomes clickableView. Without a list, the root view alone is clickable.
     * clickableView changes the reported numbers only when that view is also in the list.
     */
    public final void registerClickViews(View view, List<View> list) {
        bindView(view);
        if (list != null) {
            View[] ctaView = new View[1];
            // The one-element array lets the recursive search hand back its match.
            findCtaView(view, ctaView);
            if (ctaView[0] != null) {
                clickableView = ctaView[0];
            }

            for (View clickView : list) {
                if (clickView != null) {
                    clickView.setOnClickListener(clickListener);
                }
            }
        } else {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Every leaf in the tree gets the listener, but ViewGroups themselves do not. Clicks therefore
     * arrive from leaves and are reported as neither clickableView nor adView unless one of those
     * is itself a leaf.
     */
    public final void registerClickView(View view) {
        bindView(view);
        setClickListenerRecursive(view, clickListener);
    }

    public final void setListener(AdEventListener listener2) {
        listener = listener2;
    }

    @Override
    public final void show(Activity owner, Map<String, Object> map) {
    }

    /**
     * Each bind replaces adView and reuses the single tracker created on the first bind.
     */
    private void bindView(View view) {
        adView = view;
        addSpecialNote(view);
        ImpressionListener listener = new ImpressionListener() {
            @Override
            public final void recordImpression(View v) {
                notifyImpression(NativeAdFormat.this);
            }
        };
        if (impressionTracker == null) {
            view.getContext();
            impressionTracker = new MemoryCache();
        }
        impressionTracker.track(view, listener);
    }

    /**
     * Records the impression through ImpressionRecorder, sends ClickTracker event 8 with the
     * unit's network id, and then tells the listener.
     */
    private void recordImpression2() {
        if (!impressionRecorded) {
            impressionRecorded = true;
            ImpressionRecorder.getInstance(appContext).record(offer);
            ClickTracker.track(8, offer, new AdDisplayConfig(placement.networkId, ""));
            AdEventListener listener = this.listener;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    public static View getPlaceholderView() {
        return null;
    }

    // Searches the view tree for a button or text view showing the offer's text
    private void findCtaView(final View targetView, final View[] outTarget) {
        if (targetView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) targetView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findCtaView(viewGroup.getChildAt(i), outTarget);
            }
        } else if ((targetView instanceof Button) || (targetView instanceof TextView)) {
            // Button is a TextView, so this cast covers both. With several matches, the last one
            // visited in depth-first order wins.
            final String text = ((TextView) targetView).getText().toString();
            if (!TextUtils.isEmpty(text) && TextUtils.equals(text, getDescription())) {
                outTarget[0] = targetView;
            }
        }
    }

    private void setClickListenerRecursive(final View view, final View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setClickListenerRecursive(viewGroup.getChildAt(i), listener);
            }
        } else {
            view.setOnClickListener(listener);
        }
    }

    public static void notifyImpression(NativeAdFormat nativeOffer) {
        nativeOffer.recordImpression2();
    }

    /**
     * Shared click path. It records the impression first, so a click that comes before the tracker
     * fires still counts one. It then starts a router click unless one is in progress. x and y
     * reach AdClickInfo unchanged.
     */
    public static void dispatchClick(NativeAdFormat nativeOffer, int x, int y) {
        nativeOffer.releaseSpecialNote();
        nativeOffer.recordImpression2();
        if (nativeOffer.showController == null) {
            nativeOffer.showController = new OfferClickRouter(nativeOffer.appContext, nativeOffer.placement, nativeOffer.offer);
        }
        if (!nativeOffer.showController.isClicking()) {
            // Each click gets a fresh listener that carries its own numbers, replacing the
            // previous one on the router.
            nativeOffer.showController.setListener(new NativeAdFormatClickListener(nativeOffer, x, y));
            nativeOffer.showController.click(new AdDisplayConfig(nativeOffer.placement.networkId, ""));
        }
    }

    private void handleClick(int clickX, int clickY) {
        releaseSpecialNote();
        recordImpression2();
        if (showController == null) {
            showController = new OfferClickRouter(appContext, placement, offer);
        }
        if (!showController.isClicking()) {
            showController.setListener(new NativeAdFormatClickListener(this, clickX, clickY));
            showController.click(new AdDisplayConfig(placement.networkId, ""));
        }
    }

    public NativeAdFormat(Context context, AdUnitInfo placement, String placementId, boolean allowCaching) {
        super(context, placement, placementId, allowCaching);
    }


    public final String validate() {
        return offer != null ? offer.getValidateText() : "";
    }


    /**
     * The first number reported is always 1. The second is 1 for clickableView, 3 for the root ad
     * view, and 2 for any other registered view.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickableView != null && v == clickableView) {
                dispatchClick(NativeAdFormat.this, 1, 1);
            } else if (adView != null && v == adView) {
                dispatchClick(NativeAdFormat.this, 1, 3);
            } else {
                dispatchClick(NativeAdFormat.this, 1, 2);
            }
        }
    };
}
