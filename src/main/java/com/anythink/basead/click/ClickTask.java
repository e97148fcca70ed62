/*
 * Runs one ad click on a worker thread. It first tries the offer's direct-open URL. Unless
 * deep-link mode is 2, it then tries the deep link and records 1 for opened or 2 for failed. It
 * hands that outcome to OfferClickRouter.handleResultOf, in some cases only after an APK
 * confirmation dialog accepts.
 */
package com.anythink.basead.click;

import com.anythink.basead.model.AdDisplayConfig;
import com.anythink.core.api.ClickFinishListener;
import com.anythink.core.api.IExHandler;
import com.anythink.core.common.config.SdkManager;

/**
 * OfferClickRouter.click posts this task to TaskExecutor after setting the router's clicking flag.
 * A new task carries the display config for each click.
 */
final class ClickTask implements Runnable {

    public final OfferClickRouter router;
    public final AdDisplayConfig config;

    @Override
    public final void run() {
        if (OfferClickRouter.tryOpenOffer(router, config)) {
            return;
        }

        // 0: deep link not tried, 1: deep link opened, 2: deep link failed
        int finalResult = 0;

        // With deep-link mode 2, openLandingPageOf is skipped and finalResult stays 0. handleClick
        // then tries the deep link itself later, after the click URL is resolved.
        if (this.router.adContext.config.getDeepLinkMode() != 2) {
            if (OfferClickRouter.openLandingPageOf(router, config)) {
                finalResult = 1;
            } else {
                finalResult = 2;
            }
        }

        // Mode 1 ends the click on an opened deep link. In other modes handleResultOf still runs
        // with result 1. It saves click info and resolves redirects, but handleClick returns at
        // once for 1, so nothing else is opened.
        if (finalResult == 1 && router.adContext.config.getDeepLinkMode() == 1) {
            return;
        }

        final IExHandler h = SdkManager.getInstance().getExHandlerInstance();
        // The dialog needs click type 4, APK confirm mode 1, an IExHandler and no opened deep
        // link. The click then proceeds only from the dialog's onClickOpenConfirm callback.
        if (router.offer.getClickType() == 4
                && 1 == router.adContext.config.getApkConfirmMode()
                && h != null && finalResult != 1) {
            // finalResult is reassigned above, so it is copied into a final local for the
            // anonymous listener.
            final int result = finalResult;
            h.openApkConfirmDialog(router.context, router.offer, router.adContext,
                    new ClickFinishListener() {

                        @Override
                        public void onClickOpenConfirm() {
                            OfferClickRouter.handleResultOf(router, result, config);
                        }
                    });
            return;
        }
        OfferClickRouter.handleResultOf(router, finalResult, config);
    }

    public ClickTask(OfferClickRouter r, AdDisplayConfig cfg) {
        this.router = r;
        this.config = cfg;
    }

}
