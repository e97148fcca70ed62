/*
 * Wraps a HandlerThread with a Handler on its own looper; initHandler must run after start,
 * otherwise postDelayed silently drops work.
 */
package com.ironsource.environment.thread;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;

import dots.CommonHelpers;

public final class LooperThread extends HandlerThread {
    public Handler handler;

    public LooperThread(String name) {
        super(name);
        CommonHelpers.checkNotNullParameter(name, StringDecoder.decodeString(""));
    }

    /**
     * HandlerThread.getLooper blocks until the looper exists once started, but returns null before
     * start.
     */
    public final void initHandler() {
        this.handler = new Handler(getLooper());
    }

    public final void postDelayed(Runnable runnable, long delayMillis) {
        CommonHelpers.checkNotNullParameter(runnable, StringDecoder.decodeString(""));
        Handler h = this.handler;
        // Runnables posted before initHandler are discarded, not queued.
        if (h == null) return;
        h.postDelayed(runnable, delayMillis);
    }
}
