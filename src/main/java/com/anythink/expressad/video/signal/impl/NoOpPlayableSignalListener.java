/*
 * Implements PlayableSignalListener with methods that have no observable effect. Most handlers
 * have empty bodies. install and orientation call StringDecoder.decodeString and Objects.toString,
 * then throw both results away. getSignalName and TAG take their value from
 * StringDecoder.decodeString on an empty input.
 */
package com.anythink.expressad.video.signal.impl;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.campaign.Campaign;
import com.anythink.expressad.video.signal.PlayableSignalListener;

import android.content.res.Configuration;

import java.util.Objects;

public class NoOpPlayableSignalListener implements PlayableSignalListener {

    public static final String TAG = StringDecoder.decodeString("");

    @Override
    public String getSignalName() {
        // Decodes again on every call rather than returning the value already held in TAG.
        return StringDecoder.decodeString("");
    }

    @Override
    public void install(Campaign uniqueCampaign) {
        StringDecoder.decodeString("");
        // Objects.toString accepts null, so a null campaign is passed over without an exception.
        Objects.toString(uniqueCampaign);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void readyStatus(int status) {

    }

    @Override
    public void handlerPlayableException(String msg) {

    }

    @Override
    public void notifyCloseBtn(int state) {

    }

    @Override
    public void toggleCloseBtn(int state) {

    }

    @Override
    public void webviewshow() {

    }

    @Override
    public void orientation(Configuration configuration) {
        StringDecoder.decodeString("");
        // A null configuration is handled the same way, since Objects.toString tolerates null.
        Objects.toString(configuration);
    }

    @Override
    public void onPlayableEvent(String eventType) {

    }
}
