/*
 * Schedules background preloads of video data into one of two disk caches, and cancels, drops or
 * defers them based on the key that is currently marked as playing. cacheMap holds one map per
 * cache type (0 main, 1 backup) from cache key to in-flight FileDownloadTask, guarded by locking
 * cacheMap. pendingRequests holds deferred PreloadKeys that updateNetworkState replays once the
 * current key is cleared. Tasks run on a pool of at most four threads whose TaskQueue puts new
 * work at the front, and taskListener removes a task from its map when it finishes.
 * setCacheDirectory and setCacheDatabase must run before preloads are scheduled, or
 * preloadWithHeaders returns without work.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.measurement.StringDecoder;

import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.StringUtil;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheType;
import com.bykv.vk.openvk.component.video.cache.core.disk.DiskCache;
import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.component.executor.NamedRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoPreloadManager {
    private final ExecutorService executor;
    private volatile CacheDatabase fileStore;
    /**
     * Non-null while updateNetworkState has marked a key as current; preloadWithHeaders checks it
     * to defer or drop requests.
     */
    private volatile String currentKey;
    /**
     * Cache-type flag passed together with currentKey; in mode 1 it is compared with
     * useBackupDirectory.
     */
    private volatile boolean networkFlag;
    private volatile CacheSession backupSession;
    private volatile CacheSession primarySession;
    private volatile LruDiskCache cacheDirectory;
    private volatile FileCache preloadDirectory;
    /**
     * Default byte limit used when a caller passes a size of zero or less. It is compared with
     * file length, so 163840 means 160 KiB.
     */
    private volatile int maxCacheSize = 163840;
    private static volatile VideoPreloadManager instance;
    /**
     * Both maps are created in the constructor, so lookups for keys 0 and 1 do not return null.
     */
    private final SparseArray<Map<String, FileDownloadTask>> cacheMap = new SparseArray<>(2);
    /**
     * Deduplicated through PreloadKey.equals, so two requests that differ only in headers or urls
     * keep a single entry.
     */
    private final HashSet<PreloadKey> pendingRequests = new HashSet<>();
    private final TaskQueue<Runnable> taskQueue = new TaskQueue<>();

    private VideoPreloadManager() {
        this.executor = VideoPreloadManager.createExecutor(taskQueue);
        // offer in TaskQueue reads pool counts from this executor, so the link must exist before
        // any task is executed.
        taskQueue.setExecutor((ThreadPoolExecutor) this.executor);
        cacheMap.put(0, new HashMap<>());
        cacheMap.put(1, new HashMap<>());
    }

    /**
     * Double-checked locking on the volatile field creates the singleton at most once.
     */
    public static VideoPreloadManager getInstance() {
        if (VideoPreloadManager.instance == null) {
            synchronized (VideoPreloadManager.class) {
                if (VideoPreloadManager.instance == null) {
                    VideoPreloadManager.instance = new VideoPreloadManager();
                }
            }
        }
        return VideoPreloadManager.instance;
    }

    public void setCacheDirectory(LruDiskCache cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public CacheSession getBackupSession() {
        return backupSession;
    }

    public void setCacheDatabase(CacheDatabase fileStore) {
        this.fileStore = fileStore;
    }

    /**
     * Values of zero or less are ignored and the previous limit stays.
     */
    public void setMaxCacheSize(int maxCacheSize) {
        if (maxCacheSize > 0) {
            this.maxCacheSize = maxCacheSize;
        }
        if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
    }

    public synchronized void onCacheProgress(long cached, long percentage, long incrementalSize) {

    }

    public CacheSession getPrimarySession() {
        return primarySession;
    }

    /**
     * A null key means nothing is current, so deferred requests are replayed. A non-null key in
     * mode 3 or 2 cancels every in-flight task of both types, and mode 3 also saves their
     * PreloadKeys for later replay. In mode 1 only the task for that key in the given cache type
     * is cancelled.
     */
    public void updateNetworkState(boolean fromSecondaryCache, String newCacheKey) {
        this.currentKey = newCacheKey;
        this.networkFlag = fromSecondaryCache;
        if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
        FileDownloadTask removed = null;
        HashSet<FileDownloadTask> canceledTasks = null;
        if (newCacheKey == null) {
            HashSet<PreloadKey> pendingRequestsCopy;
            synchronized (pendingRequests) {
                if (!pendingRequests.isEmpty()) {
                    // The set is copied and cleared under its lock, so the replay runs without
                    // holding pendingRequests.
                    pendingRequestsCopy = new HashSet<>(pendingRequests);
                    pendingRequests.clear();
                } else {
                    pendingRequestsCopy = null;
                }
            }
            if (pendingRequestsCopy != null) {
                for (PreloadKey key : pendingRequestsCopy) {
                    // currentKey was already set to null, so replayed requests pass the
                    // current-key checks. They are scheduled unless already cached, served by the
                    // proxy or in flight.
                    preloadWithHeaders(key.useBackupDirectory, key.rawKey, key.size, key.url, key.headers, key.urls);
                    if (VideoCacheConfig.debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    }
                }
            }
        } else {
            int mode = VideoCacheConfig.cacheMode;
            if (mode == 3 || mode == 2) {
                synchronized (cacheMap) {
                    int count = cacheMap.size();
                    for (int i = 0; i < count; i++) {
                        Map<String, FileDownloadTask> tasks = cacheMap.get(cacheMap.keyAt(i));
                        if (tasks != null) {
                            Collection<FileDownloadTask> active = tasks.values();
                            if (active != null && !active.isEmpty()) {
                                if (canceledTasks == null) {
                                    canceledTasks = new HashSet<>();
                                }
                                canceledTasks.addAll(active);
                            }
                            // Maps are emptied under the lock, but cancel runs after the lock is
                            // released, so cancellation never runs while cacheMap is held.
                            tasks.clear();
                        }
                    }
                }
                if (canceledTasks != null && !canceledTasks.isEmpty()) {
                    for (FileDownloadTask task : canceledTasks) {
                        task.cancel();
                        if (VideoCacheConfig.debug) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                        }
                    }
                    if (mode == 3) {
                        synchronized (pendingRequests) {
                            for (FileDownloadTask task : canceledTasks) {
                                // callbackToken is the PreloadKey passed to setToken in
                                // preloadWithHeaders, which lets a cancelled task be replayed
                                // later with its original arguments.
                                PreloadKey key = (PreloadKey) task.callbackToken;
                                if (key != null) {
                                    pendingRequests.add(key);
                                }
                            }
                        }
                    }
                }
            } else if (mode == 1) {
                synchronized (cacheMap) {
                    Map<String, FileDownloadTask> tasks = cacheMap.get(CacheType.of(fromSecondaryCache));
                    removed = tasks == null ? null : tasks.remove(newCacheKey);
                }
                if (removed != null) {
                    removed.cancel();
                }
            }
        }
    }

    public void preload(boolean backup, boolean isKey, int contentLength, String key, String... urls) {
        preloadWithHeaders(backup, isKey, contentLength, key, null, urls);
    }

    /**
     * Checks run in this order: missing cache or database, empty url or no urls, default size, key
     * derivation, file already large enough, proxy already serving the key, task already in
     * flight, then the current-key policy. Only a request that passes all of them becomes a task.
     * For example, size 0 becomes 163840, and a cached file of 200000 bytes ends the call.
     */
    public void preloadWithHeaders(boolean useBackupDirectory, boolean rawKey, int size, String url, Map<String, String> headers, String... urls) {
        Map<String, FileDownloadTask> tasks;
        boolean debug = VideoCacheConfig.debug;
        if (debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }
        // Volatile fields are copied to locals so that one call works with a single cache and
        // database even if a setter runs meanwhile.
        DiskCache preloadDirectory = useBackupDirectory ? this.preloadDirectory : cacheDirectory;
        final CacheDatabase fileStore = this.fileStore;
        if (preloadDirectory == null || fileStore == null) {
            if (debug) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(url) || urls == null || urls.length <= 0) {
            return;
        }
        if (size <= 0) {
            size = maxCacheSize;
        }
        // cancelTask derives the key the same way, so a cancel must pass the same rawKey flag that
        // the preload used.
        String cacheKey = rawKey ? url : StringUtil.videoDataKey(url);
        File file = preloadDirectory.lookupFile(cacheKey);
        // A cached file shorter than size does not end the call, so a partial file is still topped
        // up.
        if (file != null && file.length() >= size) {
            if (VideoCacheConfig.debug) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                long length = file.length();
                StringDecoder.decodeString("");
                return;
            }
            return;
        } else if (HttpProxyServer.getInstance().hasActiveListener(CacheType.of(useBackupDirectory), cacheKey)) {
            if (VideoCacheConfig.debug) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
                return;
            }
            return;
        } else {
            FileDownloadTask task;
            synchronized (cacheMap) {
                tasks = cacheMap.get(useBackupDirectory ? 1 : 0);
                // The duplicate check and the later put happen under the same cacheMap lock, so
                // concurrent calls for one key schedule at most one task.
                if (tasks.containsKey(cacheKey)) {
                    return;
                }
                PreloadKey preloadKey = new PreloadKey(useBackupDirectory, rawKey, size, url, headers, urls);
                String currentCacheKey = this.currentKey;
                // With no current key, or a mode other than 1, 2 or 3, the request falls through
                // to scheduling. Mode 1 blocks only when both key and cache type match the current
                // ones.
                if (currentCacheKey != null) {
                    int cachePolicy = VideoCacheConfig.cacheMode;
                    if (cachePolicy == 3) {
                        // Here pendingRequests is locked while cacheMap is held. Elsewhere
                        // pendingRequests is locked on its own, so this is the only nesting of the
                        // two locks.
                        synchronized (pendingRequests) {
                            pendingRequests.add(preloadKey);
                        }
                        if (VideoCacheConfig.debug) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            return;
                        }
                        return;
                    } else if (cachePolicy == 2) {
                        if (VideoCacheConfig.debug) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            return;
                        }
                        return;
                    } else if (cachePolicy == 1 && this.networkFlag == useBackupDirectory && currentCacheKey.equals(cacheKey)) {
                        if (VideoCacheConfig.debug) {
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            StringDecoder.decodeString("");
                            return;
                        }
                        return;
                    }
                }
                // Headers are filtered and then copied into new HeaderLine objects, skipping null
                // entries. A null filtered list leaves the task with null headers.
                List<HttpRequestParser.HeaderLine> proxyHeaders = HttpUtils.removeIgnoredHeaders(HttpUtils.toHeaderList(headers));
                ArrayList<HttpRequestParser.HeaderLine> clonedHeaders = null;
                if (proxyHeaders != null) {
                    clonedHeaders = new ArrayList<>(proxyHeaders.size());
                    int i = 0;
                    for (int length2 = proxyHeaders.size(); i < length2; i++) {
                        HttpRequestParser.HeaderLine line = proxyHeaders.get(i);
                        if (line != null) {
                            clonedHeaders.add(new HttpRequestParser.HeaderLine(line.name, line.value));
                        }
                    }
                }
                // The token lets updateNetworkState re-queue the request, and the listener clears
                // the map entry when the task finishes.
                task = new FileDownloadTask.Builder().setCache(preloadDirectory).setWriter(fileStore).setUrl(url).setCacheKey(cacheKey).setRequestQueue(new UrlQueue(HttpUtils.filterHttpUrls(urls))).setHeaders(clonedHeaders).setMaxLength(size).setListener(taskListener).setToken(preloadKey).build();
                tasks.put(cacheKey, task);
            }
            // The task is put in the map before it is executed, so taskListener can find it. It is
            // executed outside the lock.
            this.executor.execute(task);
        }
    }

    /**
     * Targets the main cache and derives the key from url.
     */
    public void cancel(String url) {
        cancelTask(false, false, url);
    }

    /**
     * The removal and cancel run on another executor through HttpUtils.executeTask, so this method
     * returns before the task is cancelled.
     */
    public void cancelTask(final boolean useBackupDirectory, final boolean rawKey, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUtils.executeTask(new NamedRunnable(StringDecoder.decodeString("")) {
            @Override
            public void run() {
                BaseDownloadTask removed = null;
                synchronized (cacheMap) {
                    Map<String, FileDownloadTask> tasks = cacheMap.get(CacheType.of(useBackupDirectory));
                    if (tasks != null) {
                        removed = tasks.remove(rawKey ? url : StringUtil.videoDataKey(url));
                    }
                }
                if (removed != null) {
                    removed.cancel();
                }
            }
        });
    }

    /**
     * Tasks still waiting in taskQueue were already put in cacheMap, so they are cancelled too.
     * pendingRequests is not touched, so deferred requests still replay on the next null key.
     */
    public void clearAll() {
        HttpUtils.executeTask(new NamedRunnable(StringDecoder.decodeString("")) {
            @Override
            public void run() {
                ArrayList<FileDownloadTask> taskSetTemp = new ArrayList<>();
                synchronized (cacheMap) {
                    int count = cacheMap.size();
                    for (int i = 0; i < count; i++) {
                        Map<String, FileDownloadTask> tasks = cacheMap.get(cacheMap.keyAt(i));
                        if (tasks != null) {
                            taskSetTemp.addAll(tasks.values());
                            tasks.clear();
                        }
                    }
                    taskQueue.clear();
                }
                for (FileDownloadTask task : taskSetTemp) {
                    task.cancel();
                    if (VideoCacheConfig.debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        task.toString();
                        StringDecoder.decodeString("");
                    }
                }
            }
        });
    }

    /**
     * Worker count is the CPU count clamped to 1..4; for example 8 CPUs give 4 and 2 give 2. A
     * core size of 0 and a 60-second keep-alive let every thread end when idle.
     */
    private static ExecutorService createExecutor(TaskQueue<Runnable> workQueue) {
        int workerCount;
        int corePoolSize = HttpUtils.cpuCount();
        if (corePoolSize < 1) {
            workerCount = 1;
        } else if (corePoolSize > 4) {
            workerCount = 4;
        } else {
            workerCount = corePoolSize;
        }
        return new ThreadPoolExecutor(0, workerCount, 60L, TimeUnit.SECONDS, workQueue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r) {
                    @Override
                    public void run() {
                        try {
                            // 10 is Android's background priority. A failure is only printed, so
                            // the thread still runs its task.
                            Process.setThreadPriority(10);
                        } catch (Throwable tr) {
                            tr.printStackTrace();
                        }
                        super.run();
                    }
                };
                thread.setName(StringDecoder.decodeString("") + thread.getId());
                // Daemon threads do not keep the process alive.
                thread.setDaemon(true);
                if (VideoCacheConfig.debug) {
                    StringDecoder.decodeString("");
                    StringDecoder.decodeString("");
                    String name = thread.getName();
                }
                return thread;
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                try {
                    // A rejection happens when offer refuses and the pool is already at its
                    // maximum. Calling offerFirst directly bypasses the refusing offer, so the
                    // task is still queued at the front.
                    workQueue.offerFirst(r);
                    if (VideoCacheConfig.debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        });
    }

    /**
     * Deque used as the pool's work queue; new work goes to the head, so the most recent preload
     * is taken first.
     */
    public static final class TaskQueue<T> extends LinkedBlockingDeque<T> {
        private ThreadPoolExecutor executor;

        private TaskQueue() {
        }

        /**
         * Allowed once with a non-null executor; a second call or a null argument throws.
         */
        public void setExecutor(ThreadPoolExecutor executor) {
            synchronized (this) {
                if (this.executor != null) {
                    throw new IllegalStateException(StringDecoder.decodeString(""));
                }
                if (executor == null) {
                    throw new NullPointerException(StringDecoder.decodeString(""));
                }
                this.executor = executor;
            }
        }

        // Refusing the task while idle threads are lacking makes the pool start a new worker.
        @Override
        public boolean offer(T t) {
            synchronized (this) {
                // Example: pool 0, active 0, max 4 refuses the task, so the executor starts a
                // worker even though its core size is 0. Pool 2, both active, max 4 also refuses
                // and a third thread starts. At pool 4 the task is queued.
                int poolSize = executor.getPoolSize();
                int count = executor.getActiveCount();
                int max = executor.getMaximumPoolSize();
                if (count >= poolSize && poolSize < max) {
                    if (VideoCacheConfig.debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                    }
                    return false;
                }
            }
            return offerFirst(t);
        }
    }

    /**
     * Frees the cache key once a task finishes, so a later preload for that key can be scheduled.
     */
    private final FileDownloadTask.CompletionListener taskListener = new FileDownloadTask.CompletionListener() {
        @Override
        public void onTaskFinished(FileDownloadTask task) {
            Map<String, FileDownloadTask> tasks;
            int cacheType = task.getSourceType();
            synchronized (cacheMap) {
                tasks = cacheMap.get(cacheType);
                if (tasks != null) {
                    tasks.remove(task.cacheKey);
                }
            }
            if (VideoCacheConfig.debug) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }
    };

    /**
     * Holds the arguments of a preloadWithHeaders call so that it can be deferred and replayed.
     */
    public static final class PreloadKey {
        public final boolean useBackupDirectory;
        public final boolean rawKey;
        public final int size;
        public final String url;
        public final Map<String, String> headers;
        public final String[] urls;

        public PreloadKey(boolean useBackupDirectory, boolean rawKey, int size, String url, Map<String, String> headers, String[] urls) {
            this.useBackupDirectory = useBackupDirectory;
            this.rawKey = rawKey;
            this.size = size;
            this.url = url;
            this.headers = headers;
            this.urls = urls;
        }

        /**
         * Equality uses the direction, rawKey, size and url fields; headers and urls are ignored.
         * url is non-null, because keys are built only after the empty-url check.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PreloadKey that = (PreloadKey) o;
            if (this.useBackupDirectory != that.useBackupDirectory) {
                return false;
            }
            if (this.rawKey != that.rawKey) {
                return false;
            }
            if (this.size != that.size) {
                return false;
            }
            return this.url.equals(that.url);
        }

        @Override
        public int hashCode() {
            int result = this.useBackupDirectory ? 1 : 0;
            // Combines the same four fields as equals with multiplier 31, so equal keys have equal
            // hashes.
            return (((((result * 31) + (this.rawKey ? 1 : 0)) * 31) + this.size) * 31) + this.url.hashCode();
        }
    }
}
