/*
 * Turns a cached offer into a banner view. validate runs the inherited readiness check, which also
 * fills the offer field, then wraps that offer and the current listener in an MRAID view or an SDK
 * banner view. show does nothing for this format, and release only drops the listener.
 */
package com.anythink.basead.format;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.basead.listener.AdEventListener;
import com.anythink.basead.ui.MraidBannerATView;
import com.anythink.basead.ui.SdkBannerATView;
import com.anythink.core.common.model.AdUnitInfo;

import java.util.Map;

public final class BannerAdFormat extends BaseAdFormat {
    private final String tag = "b";
    public AdEventListener listener;

    @Override
    public final void show(Activity owner, Map<String, Object> map) {
    }

    public BannerAdFormat(Context context, AdUnitInfo placement, String placementId, boolean withoutUnitLoad) {
        super(context, placement, placementId, withoutUnitLoad);
    }

    /**
     * Returns null when the offer is not ready. The listener is handed to the view here, so
     * setListener must be called before this.
     */
    public final View validate() {
        if (isReady()) {
            if (offer.isMraid()) {
                return new MraidBannerATView(appContext, placement, offer, listener);
            } else {
                return new SdkBannerATView(appContext, placement, offer, listener);
            }
        }

        return null;
    }

    public final void setListener(AdEventListener listener2) {
        listener = listener2;
    }

    @Override
    public final void release() {
        listener = null;
    }
}
