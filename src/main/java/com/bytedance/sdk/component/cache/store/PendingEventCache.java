/*
 * Buffers requests in memory and writes them to the subclass's table as one batch after a delay on
 * the background handler. addPending adds a request and, if no flush is queued, posts flushTask;
 * when flushTask runs it swaps the buffer out under the instance lock, clears the scheduled flag
 * and inserts the copy through DbUtils. removePending lets subclasses drop requests by id once
 * their rows are deleted, and tableName is the only member a subclass must supply.
 */
package com.bytedance.sdk.component.cache.store;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.storage.database.DbUtils;
import com.bytedance.sdk.component.handler.BackgroundHandler;
import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PendingEventCache {
    /**
     * Holds requests added since the last flush; addPending and flushTask change it while holding
     * this instance's lock.
     */
    public final List<ApiRequest> pendingEvents = new ArrayList();
    private final Context context;
    /**
     * True while a flush is posted and not yet run, so that repeated addPending calls post only
     * one delayed task.
     */
    private boolean flushScheduled = false;
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            List arrayList;
            synchronized (PendingEventCache.this) {
                // Copies and clears the buffer and resets the flag under the lock, so a request
                // added during the insert starts a new flush.
                arrayList = new ArrayList(PendingEventCache.this.pendingEvents);
                PendingEventCache.this.pendingEvents.clear();
                PendingEventCache.setFlushScheduled(PendingEventCache.this, false);
            }
            // The database insert runs outside the lock, so addPending is not blocked while the
            // batch is written.
            PendingEventCache.this.flushEvents(arrayList);
        }
    };

    public PendingEventCache(Context context) {
        this.context = context;
    }

    /**
     * Static setter used by flushTask; it returns the value it stored.
     */
    public static boolean setFlushScheduled(PendingEventCache pendingEventCache, boolean z) {
        pendingEventCache.flushScheduled = z;
        return z;
    }

    public abstract String tableName();

    /**
     * Inserts the whole list into tableName() in one DbUtils batch call.
     */
    public void flushEvents(List<ApiRequest> list) {
        DbUtils.insertBatch(getContext(), tableName(), list);
    }

    /**
     * Removes every buffered request whose non-empty id is in list; a null or empty list does
     * nothing.
     */
    public void removePending(List<String> list) {
        if (list != null) {
            if (!list.isEmpty()) {
                try {
                    Iterator it = this.pendingEvents.iterator();
                    while (it.hasNext()) {
                        ApiRequest apiRequest = (ApiRequest) it.next();
                        if (apiRequest != null) {
                            String id = apiRequest.getId();
                            if (!(TextUtils.isEmpty(id) || !list.contains(id))) {
                                it.remove();
                            }
                        }
                    }
                } catch (Throwable th) {
                    // An error while iterating is reported with the table name and its message
                    // instead of being thrown.
                    ReportFlusher.flushWithTagBatch(StringDecoder.decode(""), tableName() + StringDecoder.decode("") + th.getMessage());
                }
            }
        }
    }

    /**
     * Callers must hold the instance lock, which addPending does by being synchronized.
     */
    private void scheduleFlush() {
        if (!this.flushScheduled) {
            BackgroundHandler.getHandler().postDelayed(this.flushTask, BackgroundHandler.getTimeout());
            this.flushScheduled = true;
        }
    }

    public synchronized void addPending(ApiRequest apiRequest) {
        // A request without an event or without an id is ignored, because later removal by id
        // needs an id.
        if (!(apiRequest.getEvent() == null || TextUtils.isEmpty(apiRequest.getId()))) {
            this.pendingEvents.add(apiRequest);
            scheduleFlush();
        }
    }

    public Context getContext() {
        return this.context;
    }
}
