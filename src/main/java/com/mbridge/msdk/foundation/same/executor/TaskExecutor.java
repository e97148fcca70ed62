/*
 * Runs BaseLoadTask objects on a thread pool and records each submitted task in a map keyed by
 * BaseLoadTask.taskId. Each constructor picks the pool. When a config switch (default true) is on,
 * it uses the shared ConfigurableThreadPool, and otherwise it builds a private pool. submit and
 * submitWithListener first register the task through putTask, which wraps the task's listener, and
 * then hand it to the pool. The wrapper removes the map entry on FINISHED or CANCELLED, cancels
 * everything on DETACHED once the Context is gone, and forwards every event to the caller's
 * listener.
 */
package com.mbridge.msdk.foundation.same.executor;

import android.content.Context;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.tools.BundleUtils2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task executor
 */
public final class TaskExecutor {

    /**
     * Context, held weakly
     */
    public WeakReference<Context> contextRef;
    /**
     * thread pool
     */
    public ThreadPoolExecutor service;
    /**
     * Task collection
     */
    public HashMap<Long, BaseLoadTask> tasks;

    /**
     * The private pool gets core = capacity and max = capacity * 2 + 1, so 3 gives core 3 and max
     * 7, while 0 gives core 1 and max 5. With the unbounded deque only the core threads run. A
     * negative capacity makes the ThreadPoolExecutor constructor throw.
     */
    public TaskExecutor(Context context, int capacity) {
        boolean useSharedPool =
                BundleUtils2.getInstance().getBoolean(StringDecoder.decodeString(""), true);
        if (useSharedPool) {
            // No allowCoreThreadTimeOut call is needed here, because
            // ConfigurableThreadPool.getPool already sets it on the shared pool.
            service = ConfigurableThreadPool.getPool();
        } else {
            if (capacity == 0) {
                service = new ThreadPoolExecutor(1, 5, 15,
                        TimeUnit.SECONDS, new LinkedBlockingDeque(),
                        new ThreadPoolExecutor.DiscardPolicy());
            } else {
                service = new ThreadPoolExecutor(capacity, capacity * 2 + 1, 15,
                        TimeUnit.SECONDS, new LinkedBlockingDeque(),
                        new ThreadPoolExecutor.DiscardPolicy());
            }
            // Core threads of the private pool end after 15 idle seconds too.
            service.allowCoreThreadTimeOut(true);
        }
        tasks = new HashMap<>();
        // Held weakly so the executor does not keep the Context alive. The DETACHED branch in
        // putTask checks whether it has been collected.
        contextRef = new WeakReference<>(context);
    }

    /**
     * Add a task to the collection
     * @param task  task to track
     * @param listener  optional state listener
     */
    private synchronized void putTask(final BaseLoadTask task, final BaseLoadTask.Listener listener) {
        // Synchronized on this executor, like cancelAll, so a registration cannot interleave with
        // the cancel loop.
        tasks.put(BaseLoadTask.taskId, task);
        // Replaces the task's listener. The caller's listener is reached only through this
        // wrapper, which calls it after the executor's own bookkeeping for every event, including
        // DETACHED.
        task.listener = new BaseLoadTask.Listener() {
            @Override
            public void onEvent(BaseLoadTask.Event event) {
                if (event == BaseLoadTask.Event.FINISHED) {
                    tasks.remove(Long.valueOf(BaseLoadTask.taskId));
                } else if (event == BaseLoadTask.Event.CANCELLED) {
                    tasks.remove(Long.valueOf(BaseLoadTask.taskId));
                } else if (event == BaseLoadTask.Event.DETACHED) {
                    Context context = contextRef.get();
                    // DETACHED cancels only when the Context has been garbage collected. While it
                    // is still reachable, the tracked tasks are left running.
                    if (context == null) {
                        cancelAll();
                    }
                }
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        };
    }

    /**
     * Cancels all tracked tasks and clears the collection
     */
    public synchronized void cancelAll() {
        try {
            // Any exception is swallowed. If one task's cancel throws, the remaining tasks are not
            // cancelled and the map is not cleared.
            for (Map.Entry<Long,BaseLoadTask> entry : tasks.entrySet()) {
                entry.getValue().cancel();
            }
            tasks.clear();
        } catch (Exception ignore) {

        }
    }

    /**
     * Submits a task
     * @param task  task to run
     */
    public void submit(BaseLoadTask task) {
        // Registration comes before execute so that the wrapped listener is in place before the
        // task can run and report events.
        putTask(task, null);
        service.execute(task);
    }

    /**
     * Submits a task with a state listener
     * @param task  task to run
     * @param listener  state listener
     */
    public void submitWithListener(BaseLoadTask task, BaseLoadTask.Listener listener) {
        putTask(task, listener);
        service.execute(task);
    }

    /**
     * Without a capacity, the private pool depends on a second switch (default true). When it is
     * on, core and max are both cpu count * 2 + 1, so 4 cores gives 9. When it is off, core is 0
     * and max is Integer.MAX_VALUE. With the unbounded deque that pool starts a single worker, and
     * queued tasks run one after another.
     */
    public TaskExecutor(Context context) {
        boolean useSharedPool =
                BundleUtils2.getInstance().getBoolean(StringDecoder.decodeString(""),
                        true);
        if (useSharedPool) {
            service = ConfigurableThreadPool.getPool();
        } else {
            boolean useCpuPool =
                    BundleUtils2.getInstance().getBoolean(StringDecoder.decodeString(""),
                            true);
            if (useCpuPool) {
                int cpuCount = Runtime.getRuntime().availableProcessors();
                int corePoolSize = cpuCount * 2 + 1;
                service = new ThreadPoolExecutor(corePoolSize, corePoolSize, 15,
                        TimeUnit.SECONDS, new LinkedBlockingDeque(),
                        new ThreadPoolExecutor.DiscardPolicy());
            } else {
                service = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15,
                        TimeUnit.SECONDS, new LinkedBlockingDeque(),
                        new ThreadPoolExecutor.DiscardPolicy());
            }
            service.allowCoreThreadTimeOut(true);
        }
        tasks = new HashMap<>();
        contextRef = new WeakReference<>(context);
    }
}
