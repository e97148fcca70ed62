/*
 * Passes the router's click callbacks for one native-ad click to the owner's current listener. The
 * click start becomes an AdClickInfo with the stored numbers, and the click end becomes a
 * deep-link result.
 */
package com.anythink.basead.format;

import com.anythink.basead.click.OfferClickRouter;
import com.anythink.basead.listener.AdClickInfo;
import com.anythink.basead.listener.AdEventListener;

final class NativeAdFormatClickListener implements OfferClickRouter.ClickListener {

    private final int clickX;
    private final int clickY;
    private final NativeAdFormat owner;

    NativeAdFormatClickListener(NativeAdFormat owner, int clickX, int clickY) {
        this.owner = owner;
        this.clickX = clickX;
        this.clickY = clickY;
    }

    @Override
    public void onLandingOpened() {
    }

    @Override
    public void onClickStart() {
        // The listener is read at call time, so once release2 has nulled it the callbacks are
        // dropped.
        AdEventListener listener = owner.listener;
        if (listener != null) {
            listener.onAdClick(new AdClickInfo(clickX, clickY));
        }
    }

    @Override
    public void onClickFinished() {
    }

    @Override
    public void onClickEnd(boolean z) {
        AdEventListener listener = owner.listener;
        if (listener != null) {
            listener.onDeeplinkCallback(z);
        }
    }
}
