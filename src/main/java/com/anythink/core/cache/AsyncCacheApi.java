/*
 * Wraps a DefaultCacheApi so that recording calls return at once and run later on a worker thread.
 * Refresh and the query methods run on whichever thread calls them. recordRequest and
 * recordImpression capture their arguments in a Runnable and pass it to postTask. postTask lazily
 * starts one HandlerThread and posts to its Handler, so queued records reach the delegate one at a
 * time, in posting order. The thread and handler are shared volatile fields created under a
 * double-checked lock.
 */
package com.anythink.core.cache;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.anythink.core.stat.event.ReportInfo;
import com.anythink.core.common.model.AdInfoBase;
import com.anythink.core.common.model.OfferItem;

import java.util.List;

import org.json.JSONObject;

/**
 * CacheApi的异步门面：记录类方法通过Handler投递到工作HandlerThread执行，
 * 刷新与查询方法直接在调用线程执行，内部持有DefaultCacheApi委托执行
 */
public final class AsyncCacheApi implements CacheApi {

    private static final String tag = StringDecoder.decodeString("");

    /**
     * Guards creation of handlerThread and handler so that concurrent first posts start only one
     * worker thread.
     */
    private final Object lock = new Object();
    private final CacheApi delegate;
    private volatile HandlerThread handlerThread;
    private volatile Handler handler;

    public AsyncCacheApi() {
        delegate = new DefaultCacheApi();
    }

    /**
     * 停止HandlerThread并释放Handler
     */
    private void stopHandlerThread() {
        if (handlerThread != null) {
            // quitSafely lets messages already due run before the looper stops, and removing
            // callbacks afterwards discards whatever is still queued.
            handlerThread.quitSafely();
            handlerThread = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    private void startHandlerThread() {
        // The unlocked check skips the lock once a thread exists, and the check inside the lock
        // stops two callers that both saw null from starting two threads.
        if (handlerThread == null) {
            synchronized (lock) {
                if (handlerThread == null) {
                    handlerThread = new HandlerThread(StringDecoder.decodeString(""));
                    // The thread must be started before getLooper, which waits until the thread
                    // has prepared its looper.
                    handlerThread.start();
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    @Override
    public void refresh(String placementId) {
        delegate.refresh(placementId);
    }

    @Override
    public void recordRequest(String placementID, String networkFirmId, OfferItem offerItem) {
        // Final copies so the anonymous Runnable can capture the arguments.
        final String placementId = placementID;
        final String networkFirmId1 = networkFirmId;
        final OfferItem offerItem1 = offerItem;
        // Returns before the record is written, because the delegate runs on the worker thread.
        postTask(new Runnable() {
            @Override
            public void run() {
                delegate.recordRequest(placementId, networkFirmId1, offerItem1);
            }
        });
    }

    @Override
    public void recordImpression(AdInfoBase adInfo, OfferItem offer) {
        final AdInfoBase adInfoBase = adInfo;
        final OfferItem offerItem = offer;
        postTask(new Runnable() {
            @Override
            public void run() {
                delegate.recordImpression(adInfoBase, offerItem);
            }
        });
    }

    @Override
    public List<ReportInfo> queryRecords(int type, String placementId, int num) {
        // The query runs on the calling thread even when that is the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // decoded string is not used
            StringDecoder.decodeString("");
        }
        return delegate.queryRecords(type, placementId, num);
    }

    @Override
    public JSONObject getStatus(String placementId) {
        // Type 0 takes the delegate's combined branch, which returns requests, impressions and a
        // computed value.
        return getStatusByType(placementId, 0);
    }

    @Override
    public JSONObject getStatusByType(String placementId, int type) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // decoded string is not used
            StringDecoder.decodeString("");
        }
        return delegate.getStatusByType(placementId, type);
    }

    @Override
    public JSONObject queryStatus(String placementId, int type, int num) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // decoded string is not used
            StringDecoder.decodeString("");
        }
        return delegate.queryStatus(placementId, type, num);
    }

    private void postTask(Runnable task) {
        // Makes sure a worker exists; if handler is still null here, the task is not run.
        startHandlerThread();
        if (handler != null) {
            handler.post(task);
        }
    }
}
