/*
 * Gives every VideoPlayListener callback an empty body, so subclasses override only the events
 * they handle and can call super freely. The bodies of onBufferState and onAdReady compute values
 * and discard the results.
 */
package com.anythink.expressad.video.bt.module.listener;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.videocommon.model.UnitSetting;

public class NoOpVideoListener implements VideoPlayListener {

    private static final String TAG = StringDecoder.decode("");

    @Override
    public void onBufferState(boolean bufferIng, int bufferPos) {
        StringDecoder.decode("");
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onEndCardReady(Campaign2 campaign2) {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onAdReady(boolean isReady, UnitSetting unitSetting) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        String.valueOf(unitSetting);
    }

    @Override
    public void onPause() {

    }
}
