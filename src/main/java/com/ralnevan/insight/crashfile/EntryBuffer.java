/*
 * Buffers crash entries until they are built into reports and saved. Entries that arrive before
 * CallbackRegistry is initialized are held per key and per name in pendingByTag. After that,
 * enqueueOn first moves those held entries, then each accepted new entry, into per-key queues in
 * pendingByKey. flush empties each key's queue in batches of up to 30, builds one report per batch
 * through CrashHandlerManager and passes its JSON to CrashReportStore. Enqueue work is moved onto
 * the delayed executor's handler thread, and flushes run from the self-rescheduling flushTask or
 * from triggerFlush once storeInQueue reaches its threshold.
 */
package com.ralnevan.insight.crashfile;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.KeyProvider;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashEntry;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.DelayedExecutor;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.crash.CrashHandlerManager;
import com.ralnevan.insight.util.DebugLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

/**
 崩溃日志批量队列。
 */

public final class EntryBuffer {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile EntryBuffer instance;
    private final DelayedExecutor scheduler;
    /**
     * Guards flush so only one pass runs at a time; it is set under the scheduler lock and cleared
     * at the end of flush.
     */
    private volatile boolean flushing = false;
    /**
     * Per-key queues of entries accepted for reporting, shared by every caller and emptied by
     * flush.
     */
    private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<CrashEntry>> pendingByKey = new ConcurrentHashMap<>();
    /**
     * Entries held before initialization, keyed by key and then by name; a plain HashMap, so code
     * here locks on it to read or change it.
     */
    private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashEntry>>> pendingByTag = new HashMap<>();
    /**
     * Periodic pass: when upload is stopped it returns before rescheduling, so the 30-second loop
     * ends until schedule posts it again.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            if (Npth.isStopUpload()) {
                return;
            }

            // Held entries are moved into pendingByKey first so they are included in the flush
            // that follows.
            if (!pendingByTag.isEmpty() && CallbackRegistry.isInitialized()){
                flushPending();
            }

            flush();
            scheduler.postDelayed(flushTask, 30000L);
        }
    };

    private EntryBuffer() {
        scheduler = TaskExecutor.getDelayedExecutor();

    }

    public static EntryBuffer getInstance() {
        if (instance == null) {
            synchronized (EntryBuffer.class) {
                if (instance == null) {
                    instance = new EntryBuffer();
                }
            }
        }
        return instance;
    }

    /**
     *  工作流程：
     *  生产者：插入队列尾，条数大于x，调起消费者。
     *  消费者：拉取队列头的若干数据，如果还没满，并且没结束，那么等待一定时间。
     *
     *  flush和schedule操作应该是串行调起的。
     *  插入和拉取应该是并行，并且刚好头尾相接的，用ConcurrentLinkedQueue实现。
     */
    public static void enqueue(@NonNull CrashEntry entry) {
        enqueueOn(KeyProvider.getDefaultKey(), entry);
    }
    /**
     * Adds one entry under a key, or under the default key when the key is null; entries without a
     * name, or whose key and name the runtime is not ready for, are logged and dropped.
     */
    public static void enqueueOn(@Nullable final Object key, @NonNull final CrashEntry entry) {
        Handler h = com.ralnevan.insight.runtime.TaskExecutor.getDelayedExecutor().getHandler();



        // When the handler is missing or this thread is not on its looper, the call re-posts
        // itself to the executor, so the checks below run there.
        if (h == null || h.getLooper() != Looper.myLooper()) {
            final Object keyCopy = key;
            final CrashEntry entryCopy = entry;
            com.ralnevan.insight.runtime.TaskExecutor.getDelayedExecutor().post(new Runnable() {
                @Override
                public void run() {
                    enqueueOn(keyCopy, entryCopy);
                }
            });
            return;
        }

        Object finalKey = key != null ? key : KeyProvider.getDefaultKey();

        // Before initialization the entry is only held by name; drainPending moves it later.
        if (!CallbackRegistry.isInitialized()) {

            DebugLog.logDebugPair(StringDecoder.decode(""), StringDecoder.decode(""));
            storeByName(finalKey, entry);
            return;
        }


        if (!RuntimeState.isReady(finalKey)) {
            ConfigUpdater.checkConfig();
        }

        // Draining first places entries held from earlier ahead of this one in the per-key queue.
        drainPending();

        String name = null;

        // If the JSON has no such field, name stays null and the emptiness check below drops the
        // entry.
        try {
            name = entry.getJson().getString(StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(name) || !RuntimeState.isReadyFor(finalKey, name)) {

            DebugLog.logDebugPair(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode(""));
            return;
        }

        DebugLog.logDebugPair(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode(""));
        storeInQueue(finalKey, entry);
    }



    /**
     * Appends to the key's queue, creating it on first use, and asks for a flush when the size
     * check reaches 30.
     */
    private static void storeInQueue(Object key, CrashEntry entry) {
        boolean flush = false;
        ConcurrentLinkedQueue<CrashEntry> q;

        // Locking on the key object makes check-then-create atomic per key, so two threads cannot
        // each install a queue and lose one's entry.
        synchronized (key) {
            q = pendingByKey.get(key);
            if (q == null) {
                q = new ConcurrentLinkedQueue<>();
                pendingByKey.put(key, q);
            }
        }

        q.add(entry);
        int size = pendingByKey.size();


        if (size >= 30) {
            flush = true;
        }

        DebugLog.logDebugObject(StringDecoder.decode("") + size);

        if (flush) {
            // 积压过多，交给调度线程执行flush任务。
            triggerFlush();
        }
    }
    /**
     * Holds an entry under key and name with at most 100 per name; an entry whose JSON lacks the
     * name field is not stored.
     */
    private static void storeByName(Object key, CrashEntry entry) {
        try {
            String name = entry.getJson().getString(StringDecoder.decode(""));
            ConcurrentLinkedQueue<CrashEntry> q;
            HashMap<String, ConcurrentLinkedQueue<CrashEntry>> queueMap;

            synchronized (pendingByTag) {
                queueMap = pendingByTag.get(key);
                if (queueMap == null) {
                    queueMap = new HashMap<>();
                    pendingByTag.put(key, queueMap);
                }
                q = queueMap.get(name);
                if (q == null) {
                    q = new ConcurrentLinkedQueue<>();
                    queueMap.put(name, q);
                }
            }

            q.add(entry);
            // Keeps the newest 100: adding the 101st makes the size 101, and poll removes the
            // oldest from the head.
            if (q.size() > 100) {
                q.poll();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Returns the live map, not a copy; code that changes it needs to lock on it as storeByName
     * does.
     */
    public static HashMap getPendingByTag() {
        return pendingByTag;
    }

    public static void flushPending() {
        drainPending();
    }

    /**
     * Moves held entries into pendingByKey for each key and name the runtime is ready for.
     */
    private static void drainPending() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashEntry>>> copy;
        // Taking a copy and clearing under the lock lets new entries be held in the emptied map
        // while this drain runs.
        synchronized (pendingByTag) {
            copy = new HashMap<>(pendingByTag);
            pendingByTag.clear();
        }

        // Returns with the copy unused; the cleared pendingByTag does not get these entries back.
        if (!RuntimeState.isAvailable()) {
            DebugLog.logDebugPair(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<CrashEntry>>> item : copy.entrySet()) {
            HashMap<String, ConcurrentLinkedQueue<CrashEntry>> nameQueue = item.getValue();
            for (Map.Entry<String, ConcurrentLinkedQueue<CrashEntry>> nameItem : nameQueue.entrySet()) {
                String name = nameItem.getKey();
                ConcurrentLinkedQueue<CrashEntry> q = nameItem.getValue();
                if (q != null && (!RuntimeState.isAvailable() || RuntimeState.isReadyFor(item.getKey(), name))) {
                    while (!q.isEmpty()) {
                        try {
                            CrashEntry entry = q.poll();
                            if (entry != null) {
                                storeInQueue(item.getKey(), entry);
                            } else {
                                break;
                            }
                        } catch (Throwable e) {
                            break;
                        }

                    }
                } else {
                    // Entries for this name stay only in the local copy, which is not stored
                    // anywhere after this method.
                    DebugLog.logDebugPair(StringDecoder.decode(""), StringDecoder.decode("") + name + StringDecoder.decode(""));
                }

            }

        }
    }

    /**
     * Posts a flush to the executor unless not yet initialized or upload is stopped; a failure to
     * post is ignored.
     */
    private static void triggerFlush() {
        if (!CallbackRegistry.isInitialized()) {
            return;
        }
        if (!Npth.isStopUpload()) {
            try {
                com.ralnevan.insight.runtime.TaskExecutor.getDelayedExecutor().post(new Runnable() {
                    @Override
                    public void run() {
                        getInstance().flush();
                    }
                });
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * With nothing pending the first pass waits 30 seconds; otherwise it runs at once, and
     * flushTask keeps itself scheduled after that.
     */
    public void schedule() {
        // 等待预定时间
        if (pendingByKey.isEmpty()) {
            scheduler.postDelayed(flushTask, 30000L);
        } else {
            // 有积压时立即执行
            scheduler.post(flushTask);
        }
    }

    /**
     * A call that finds another flush in progress returns at once instead of waiting for it.
     */
    public void flush() {
        synchronized (scheduler) {
            if (flushing) {
                return;
            }
            flushing = true;
        }

        final int MAX_EXACT = 30;
        LinkedList<CrashEntry> bucket = new LinkedList<>();
        for (Map.Entry<Object, ConcurrentLinkedQueue<CrashEntry>> item : pendingByKey.entrySet()) {
            ConcurrentLinkedQueue<CrashEntry> q = item.getValue();
            Object dk = item.getKey();
            while (!q.isEmpty()) {
                try {
                    int count = 0;
                    // Takes at most 30 entries per batch: a queue of 65 gives batches of 30, 30
                    // and 5, each made into its own report.
                    while (count < MAX_EXACT && !q.isEmpty()) {
                        bucket.add(q.poll());
                        count++;
                    }
                    // 这里空的话，就相当于不存在。
                    if (bucket.isEmpty()) {
                        break;
                    }
                    // The report gets the CommonParams for the same key the entries were queued
                    // under.
                    CrashEntity entity = CrashHandlerManager.getInstance().buildReport(bucket, CommonParams.fromKey(dk));
                    if (entity != null) {
                        DebugLog.logDebugValue(StringDecoder.decode(""));
                        CrashReportStore.getInstance().saveJavaReport(entity.getJson());
                    }
                    bucket.clear();
                } catch (Throwable e) {
                    DebugLog.logDebugStack(e);
                }
            }
        }



        flushing = false;
    }
}
