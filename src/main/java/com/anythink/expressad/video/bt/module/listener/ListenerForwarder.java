/*
 * Adapts the placement-free callbacks of VideoPlayListener to a VideoModuleListener by adding the
 * placement id given at construction to each call. Each overridden event is forwarded only when a
 * listener was supplied, so a null listener silently drops events. onBufferState is not overridden
 * and stays the inherited empty handler, so buffer progress never reaches the module listener.
 */
package com.anythink.expressad.video.bt.module.listener;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.video.bt.module.callback.VideoModuleListener;

public final class ListenerForwarder extends NoOpVideoListener {

    private static final String TAG = StringDecoder.decode("");

    private VideoModuleListener listener;

    private String placementId;

    /**
     * Both values are kept for the object's whole life; the listener may be null, and the
     * placement id is passed through unchecked.
     */
    public ListenerForwarder(VideoModuleListener vL, String placementId) {
        this.listener = vL;
        this.placementId = placementId;
    }

    @Override
    public final void onPlay() {
        if (listener != null) {
            listener.onPlay(placementId);
        }
    }

    @Override
    public final void onPause() {
        if (listener != null) {
            listener.onPause(placementId);
        }
    }

    @Override
    public final void onClose() {
        if (listener != null) {
            listener.onClose(placementId);
        }
    }

    @Override
    public final void onAdReady(boolean adReady, com.anythink.expressad.videocommon.model.UnitSetting unitSetting) {
        if (listener != null) {
            listener.onAdReady(placementId, adReady, unitSetting);
        }

    }

    @Override
    public final void onError(String errorMsg) {
        if (listener != null) {
            listener.onError(placementId, errorMsg);
        }
    }

    @Override
    public final void onEndCardReady(Campaign2 lastCamp) {
        if (listener != null) {
            listener.onEndCardReady(placementId, lastCamp);
        }
    }

}
