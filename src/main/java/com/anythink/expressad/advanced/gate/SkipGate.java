package com.anythink.expressad.advanced.gate;

import app.measurement.StringDecoder;

import com.anythink.expressad.advanced.callback.AdShowCallback;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.out.VideoAdPlayer;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;

import java.util.Random;

public final class SkipGate implements AdShowCallback {
    private static final String TAG = StringDecoder.decodeString("");

    private PlayController controller;
    private VideoAdPlayer listener;
    private Campaign2 campaign;

    private boolean skipped;

    public SkipGate(PlayController playController, VideoAdPlayer videoAdPlayer,
                    double percent,
                    Campaign2 campaign) {
        this.controller = playController;
        this.listener = videoAdPlayer;
        this.campaign = campaign;
        this.skipped = shouldSkip(percent, campaign);
    }

    private void releaseListener() {
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public final void onShow() {
        if (controller != null) {
            controller.loading = true;
        }
        new StringBuffer(StringDecoder.decodeString("")).append(controller.getUnitId()).append(StringDecoder.decodeString(""));
        if (listener != null && !skipped) {
            listener.onShow();
        }
    }

    @Override
    public final void onRender() {
    }

    @Override
    public final void onClose() {
        if (listener != null) {
            listener.onClose();
            if (controller != null) {
                controller.loading = false;
            }
        }
    }

    @Override
    public final void onExpand() {
    }

    @Override
    public final void onCollapse() {
    }

    @Override
    public final void onLeaveApp() {
    }

    @Override
    public final void onClick(Campaign2 campaign) {
        if (listener != null && !skipped) {
            listener.onClick(campaign);
        }
    }

    private static boolean shouldSkip(final double chance, final Campaign2 campaign) {
        try {
            SettingManager.getInstance();
            AdCacheConfig adCacheConfig = SettingManager.createDefaultSettings();
            long videoSkipImpressionWithinMs = (adCacheConfig.getVideoSkipImpressionWithin() * 1000L);
            long noSkipAfterShowWithoutClickMs = (adCacheConfig.getNoSkipAfterShowWithoutClick() * 1000L);
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            if (campaign != null) {
                if (campaign.shouldSkipImpression(noSkipAfterShowWithoutClickMs, videoSkipImpressionWithinMs)) {
                    campaign.setSkipState(1);
                    return true;
                }
                campaign.setSkipState(0);
            }
            if (campaign != null) {
                if (campaign.isSkipExempt()) {
                    return false;
                }
                if (chance == 1.0d) {
                    return false;
                }
                Random rnd = new Random();
                double current = rnd.nextDouble();
                StringDecoder.decodeString("");
                return current > chance;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}
