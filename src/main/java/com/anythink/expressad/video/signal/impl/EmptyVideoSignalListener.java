/*
 * Implements each VideoSignalListener callback with an empty or near-empty body for places that
 * need a listener but no reaction, and getDefaultState always returns 0.
 */
package com.anythink.expressad.video.signal.impl;

import app.measurement.StringDecoder;

import android.content.res.Configuration;

import com.anythink.expressad.video.signal.VideoSignalListener;

public class EmptyVideoSignalListener implements VideoSignalListener {
    public static final String defaultTag = StringDecoder.decodeString("");

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        StringDecoder.decodeString("");
        int orientation = newConfig.orientation;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * onDestroy, onBackPressed and onStop are final, so subclasses can override the other
     * callbacks but not these three.
     */
    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onStop() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public int getDefaultState() {
        return 0;
    }
}
