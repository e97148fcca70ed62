// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: loads a placeholder, tells its listener, and pays 0 when it is first shown. */
public class AdView extends FrameLayout {
    private AdListener listener;
    private OnPaidEventListener paidListener;
    private boolean paid;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void loadAd(AdRequest request) {
        StubAds.post(() -> {
            if (StubAds.failing()) {
                if (listener != null) listener.onAdFailedToLoad(StubAds.noFill());
                return;
            }
            removeAllViews();
            addView(StubAds.placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            if (listener != null) listener.onAdLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paid && paidListener != null) {
            paid = true;
            paidListener.onPaidEvent(StubAds.zeroValue());
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
