/*
 * Provides a VideoSignalListener whose callbacks do no lasting work. onStart, onProgress and
 * onVideoSizeChanged are empty. onError, onStateChanged and onEvent call
 * StringDecoder.decodeString and discard the value.
 */
package com.anythink.expressad.video.signal.impl;

import app.measurement.StringDecoder;

import com.anythink.expressad.video.module.AnythinkVideoView;
import com.anythink.expressad.video.signal.VideoSignalListener;

import java.util.Objects;

/**
 * 空实现。
 */
public class NoOpVideoSignalListener implements VideoSignalListener {

    public static final String TAG = StringDecoder.decodeString("");

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int errorCode, String message) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
    }

    @Override
    public void onStateChanged(AnythinkVideoView.PlaybackState state) {
        StringDecoder.decodeString("");
        // Unlike the Objects.toString call in onEvent, this throws NullPointerException when state
        // is null.
        state.toString();
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight, int screenWidth, int screenHeight) {

    }

    @Override
    public void onEvent(Object event) {
        StringDecoder.decodeString("");
        Objects.toString(event);
    }
}
