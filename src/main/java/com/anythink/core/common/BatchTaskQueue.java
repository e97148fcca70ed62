/*
 * Buffers tracking records for the current app ID and hands them to a subclass in batches through
 * onBatchReady. enqueue takes one of three paths: it drains everything at once; it arms a delayed
 * flush when the first record arrives, on a handler thread shared by all queues; or it only checks
 * the count threshold. flush removes records under the queue's monitor, and the timer is cancelled
 * whenever the buffer empties.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.BaseTrackInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BatchTaskQueue<T extends BaseTrackInfo> {
    public ArrayList<T> pending;
    public Context context;
    public String sceneId;
    /**
     * Posted with the configured delay; when it fires it drains every pending record, whatever the
     * count threshold.
     */
    public Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            BatchTaskQueue.flushFrom(BatchTaskQueue.this);
        }
    };

    public static Handler sHandler;
    public final String TAG = this.getClass().getSimpleName();

    public BatchTaskQueue(Context ctx) {
        this.pending = new ArrayList<>();
        this.context = ctx.getApplicationContext();
        this.sceneId = SdkManager.getInstance().getAppId();
        ensureHandler();
    }

    public abstract void onBatchReady(List<T> list);

    public static void flushFrom(BatchTaskQueue<?> queue) {
        queue.flush(true);
    }

    private static void ensureHandler() {
        if (sHandler != null) {
            return;
        }
        synchronized (BatchTaskQueue.class) {
            if (sHandler != null) {
                return;
            }
            HandlerThread handlerThread = new HandlerThread(StringDecoder.decodeString(""));
            handlerThread.start();
            sHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * With immediate set, the record and anything already pending go out now. Otherwise a
     * metaTimeout of 0 flushes the first record on its own: an empty queue gets a, alarm stays
     * true, and [a] is delivered. A positive timeout re-arms the timer and only the count is
     * checked.
     */
    public final synchronized void enqueue(final T t, boolean immediate) {
        if (immediate) {
            this.pending.add(t);
            flush(true);
            return;
        }
        AdConfig config = SettingsLoader.getInstance(this.context).getConfig(this.sceneId);
        // Without a configured delay the first item is flushed right away
        boolean alarm = true;
        if (this.pending.isEmpty()) {
            if (config.getMetaTimeout() > 0) {
                sHandler.removeCallbacks(this.flushTask);
                sHandler.postDelayed(this.flushTask, config.getMetaTimeout());
                alarm = false;
            }
        } else {
            alarm = false;
        }
        this.pending.add(t);
        flush(alarm);
    }

    private synchronized void flush(boolean force) {
        if (force) {
            ArrayList<T> batch = new ArrayList<>();
            batch.addAll(this.pending);
            if (batch.size() > 0) {
                onBatchReady(batch);
            }
            this.pending.clear();
        } else {
            AdConfig config = SettingsLoader.getInstance(this.context).getConfig(this.sceneId);
            ArrayList<T> batch2 = new ArrayList<>();
            // Takes the first metaCount records, highest index first: metaCount 3 with [a,b,c,d]
            // delivers [c,b,a] and leaves [d] for the timer.
            if (this.pending.size() >= config.getMetaCount()) {
                for (int i = config.getMetaCount() - 1; i >= 0; i--) {
                    batch2.add(this.pending.get(i));
                    this.pending.remove(i);
                }
                if (batch2.size() > 0) {
                    onBatchReady(batch2);
                }
            }
        }
        if (this.pending.isEmpty()) {
            sHandler.removeCallbacks(this.flushTask);
        }
    }
}
