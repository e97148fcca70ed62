/*
 * Buffers requests in a concurrent queue and hands them out in batches. Producers call offer; a
 * consumer calls fetchBatch, which asks canFetch whether enough items are pending and then drains
 * up to the policy's maximum. The consumer afterwards reports the send outcome to addResults,
 * which either drops the batch or requeues it.
 */
package com.bytedance.sdk.component.request.queue;

import app.measurement.StringDecoder;

import com.bytedance.sdk.component.event.core.model.ApiRequest;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;
import com.bytedance.sdk.component.e.a.report.ReportFlusher;
import com.bytedance.sdk.component.e.a.report.StatsReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BatchQueue<T extends ApiRequest> {
    private RetryPolicy config;
    private Queue<T> pendingTasks = new ConcurrentLinkedQueue<>();
    private Queue<String> tags;
    private String name;

    public BatchQueue(RetryPolicy reportConfig, Queue<String> queue, String str) {
        StringDecoder.decodeString("");
        this.config = reportConfig;
        this.tags = queue;
        this.name = str;
    }

    public void offer(T t) {
        if (this.pendingTasks != null && t != null) {
            this.pendingTasks.offer(t);
        }
    }

    /**
     * Modes 1 and 2 accept a single pending item when StatsReporter.isDisabledMode() is true;
     * otherwise, and for every other mode, size must reach getMinRetries(). Example: with a
     * minimum of 5 and size 3, the result is true only in mode 1 or 2 with disabled mode on.
     */
    public synchronized boolean canFetch(int i, int i2) {
        int size = this.pendingTasks.size();
        int minRetries = this.config.getMinRetries();
        ReportFlusher.flushCached(this.name + StringDecoder.decodeString("") + size + StringDecoder.decodeString("") + minRetries + StringDecoder.decodeString("") + i);
        boolean z = false;
        if (i == 2 || i == 1) {
            if (!StatsReporter.isDisabledMode()) {
                if (size >= minRetries) {
                    z = true;
                }
                return z;
            }
            if (size >= 1) {
                z = true;
            }
            return z;
        }
        if (size >= minRetries) {
            z = true;
        }
        return z;
    }

    /**
     * Returns null rather than an empty list when canFetch refuses; otherwise polls until the
     * queue empties or getMaxRetries() items are taken, so with a maximum of 3 and 5 pending, 2
     * stay queued.
     */
    public synchronized List<ApiRequest> fetchBatch(int i, int i2) {
        ArrayList<ApiRequest> arrayList = null;
        boolean canFetch = canFetch(i, i2);
        if (canFetch) {
            ArrayList<ApiRequest> arrayList2 = new ArrayList<>(this.config.getMinRetries());
            arrayList = arrayList2;
            while (true) {
                ApiRequest poll = this.pendingTasks.poll();
                if (poll != null) {
                    arrayList2.add(poll);
                    if (arrayList2.size() == this.config.getMaxRetries()) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return arrayList;
    }

    public synchronized void addResults(int i, List<T> list) {
        if (i == -1 || i == 200 || i == 509) {
            ReportFlusher.flushCached(this.name + StringDecoder.decodeString("") + this.pendingTasks.size());
        } else {
            // Any other code puts the whole batch back at the tail, behind items offered since;
            // list must be non-null here.
            this.pendingTasks.addAll(list);
        }
    }
}
