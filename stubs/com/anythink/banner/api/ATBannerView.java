// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/** A placeholder banner: shown (and paid 0) once attached. */
public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    /**
     * The id is ignored in this stub, unlike TopOn, whose banner loads ads for the placement set
     * here.
     */
    public void setPlacementId(String id) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.stubPost(() -> {
            if (ATSDK.stubFailing()) {
                if (listener != null) listener.onBannerFailed(new AdError());
                return;
            }
            removeAllViews();
            addView(ATSDK.stubPlaceholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(new ATAdInfo());
            });
            if (listener != null) listener.onBannerLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && getChildCount() > 0 && listener != null) {
            shown = true;
            listener.onBannerShow(new ATAdInfo());
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
