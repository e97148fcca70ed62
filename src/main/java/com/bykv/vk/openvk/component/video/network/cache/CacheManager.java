/*
 * Runs video preload requests on one background thread, behind a single shared instance. The first
 * getInstance call builds the instance, whose constructor runs init. init creates the disk cache,
 * sets VideoCacheConfig, starts HttpProxyServer and the worker thread, and returns early once a
 * worker exists. submit runs init again and hands each CacheItem to the worker as a CacheTask
 * taken from a small reuse pool. Under its own monitor, the worker moves incoming tasks to
 * pending, runs each one against VideoPreloadManager, returns it to the pool and waits for the
 * next notify.
 */
package com.bykv.vk.openvk.component.video.network.cache;

import strings.Strings;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.bykv.vk.openvk.component.video.cache3.HttpProxyServer;
import com.bykv.vk.openvk.component.video.cache3.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.cache3.VideoPreloadManager;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/* 文件缓存组件，提供文件缓存能力 */
public class CacheManager {
    public static final boolean enabled = Logger2.isEnabled();

    /**
     * The holder class is initialized on the first call, so the instance and its init run lazily,
     * and JVM class initialization ensures this happens once.
     */
    public static CacheManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Returns null when LruDiskCache throws IOException, and init treats that as a failed setup.
     */
    private static LruDiskCache createDiskCache() {
        File cacheDir = new File(VideoContext.getContext().getCacheDir(), Strings.decodeString(""));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        LruDiskCache diskCache = null;

        try {
            diskCache = new LruDiskCache(cacheDir);
            // 104857600 = 100 × 1024 × 1024.
            diskCache.setMaxSize(104857600L);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return diskCache;
    }

    private CacheWorker worker;
    private HashMap<String, Boolean> loadingFlags = new HashMap<>();


    public boolean init() {
        // A non-null worker marks a finished setup, so repeated calls from the constructor and
        // from every submit do not start a second proxy or worker thread.
        if (worker != null) {
            return true;
        }
        LruDiskCache diskCache = createDiskCache();
        boolean hasDiskCache = diskCache != null;
        if (!hasDiskCache) {
            return false;
        } else {
            VideoCacheConfig.setEnabled(true);
            VideoCacheConfig.setMobileDataAllowed(true);
            VideoCacheConfig.setLogLevel(1);
            HttpProxyServer.getInstance().start();
            try {
                this.worker = new CacheWorker();
                this.worker.setName(Strings.decodeString(""));
                this.worker.start();
                VideoCacheConfig.init(diskCache, VideoContext.getContext());
                VideoPreloadManager.getInstance().onCacheProgress(30000L, 30000L, 30000L);
            } catch (Exception e) {
                return false;
            }

            VideoPreloadManager.getInstance().setMaxCacheSize(10485759);
            return true;
        }
    }

    /**
     * The result of init is not kept here, so a failed first setup is retried by the next submit.
     */
    private CacheManager() {
        init();
    }


    /**
     * When setup fails the item is dropped and false is returned. Otherwise the item is only
     * queued, and true comes back before any preload runs.
     */
    public boolean submit(CacheItem item) {
        boolean initialized = this.init();
        if (initialized) {
            this.worker.submit(item);
            return true;
        } else {
            return false;
        }
    }

    public static class InstanceHolder {
        private static final CacheManager instance = new CacheManager();

        public static CacheManager get() {
            return instance;
        }
    }

    /**
     * Consumer thread; every queue handoff and wake-up goes through this object's monitor.
     */
    public class CacheWorker extends Thread {

        /**
         * Holds up to 10 spare tasks. ArrayBlockingQueue.offer returns false when full, so extra
         * recycled tasks are simply dropped.
         */
        private final Queue<CacheTask> pool = new ArrayBlockingQueue<>(10);

        /**
         * Main Queue
         */
        private Queue<CacheTask> pending = new LinkedBlockingQueue<>();

        /**
         * temp Queue
         */
        private Queue<CacheTask> incoming = new LinkedBlockingQueue<>();

        /**
         * Cleared only by action 4; the loop checks it again only after wait returns.
         */
        private boolean running = true;


        private void beginBatch() {
        }

        private void endBatch() {
        }

        /**
         * Runs on the submitting thread and sets only action and request; drainIncoming fills the
         * other fields later on the worker thread.
         */
        private CacheTask obtainTask(int action, CacheItem request) {
            endBatch();
            Logger.log(Strings.decodeString(""), Strings.decodeString("") + pool.size());
            CacheTask task = pool.poll();
            if (null == task) {
                task = new CacheTask();
            }
            task.action = action;
            task.request = request;
            return task;
        }

        /**
         * Synchronized so that the add and the notify share the monitor the worker holds while
         * checking incoming. A task added just before the worker waits still gets its wake-up.
         */
        private synchronized void enqueueTask(CacheTask task) {
            endBatch();
            incoming.add(task);
            notify();
        }

        /**
         * Called only from drainIncoming inside run's synchronized block, so this notify already
         * holds the monitor; null tasks are ignored.
         */
        private void dispatchTask(CacheTask task) {
            beginBatch();
            if (task == null) {
                return;
            }
            pending.offer(task);
            notify();
        }

        /**
         * Each pass drains incoming, runs every pending task, then waits. wait releases the
         * monitor, so enqueueTask can add work; an interrupt is only printed and the loop goes on.
         */
        @Override
        public void run() {
            while (running) {
                synchronized (this) {
                    if (!incoming.isEmpty()) {
                        drainIncoming();
                    }
                    while (!pending.isEmpty()) {
                        CacheTask peek = pending.poll();
                        if (peek == null) {
                            continue;
                        }
                        // Actions: 0 preload, 1 cancel, 2 clear, 3 clear and wipe caches, 4 clear and stop the worker
                        switch (peek.action) {
                            case 0: {
                                String[] urls = peek.urls;
                                // Keeps only URLs that HttpUtils accepts. drainIncoming puts just
                                // the request URL in urls, so validUrls holds that one URL or
                                // nothing. peek.url is the tag when one is set.
                                if (urls != null && urls.length > 0) {
                                    ArrayList<String> sums = new ArrayList<>();
                                    for (String candidate :
                                            peek.urls) {
                                        if (HttpUtils.isHttpUrl(candidate)) {
                                            sums.add(candidate);
                                        }
                                    }
                                    String[] validUrls = sums.toArray(new String[sums.size()]);
                                    boolean hasTag = !TextUtils.isEmpty(peek.tag);
                                    VideoPreloadManager.getInstance().preload(false, hasTag, peek.priority, peek.url, validUrls);
                                }
                                break;
                            }
                            case 1: {
                                VideoPreloadManager.getInstance().cancel(peek.url);
                                break;
                            }
                            case 2: {
                                VideoPreloadManager.getInstance().clearAll();
                                break;
                            }
                            // Besides the preload queue, it also clears the shared and cache
                            // directories when they are configured.
                            case 3: {
                                VideoPreloadManager.getInstance().clearAll();
                                if (VideoCacheConfig.getSharedDirectory() != null) {
                                    VideoCacheConfig.getSharedDirectory().clear();
                                }
                                if (VideoCacheConfig.getCacheDirectory() != null) {
                                    VideoCacheConfig.getCacheDirectory().clear();
                                }
                                break;
                            }
                            case 4: {
                                VideoPreloadManager.getInstance().clearAll();
                                running = false;
                                break;
                            }
                        }
                        // Every task, whatever its action, goes back to the pool.
                        recycleTask(peek);
                    }
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Copies the request into flat fields. A request with URL U and tag T gives url=T,
         * urls=[U], tag=T; without a tag, url=U. request is then nulled so a pooled task holds no
         * CacheItem.
         */
        private void drainIncoming() {
            beginBatch();
            while (true) {
                CacheTask task = incoming.poll();
                if (task == null) {
                    return;
                }
                task.url = task.request.getUrl();
                task.urls = new String[]{task.request.getUrl()};
                task.priority = task.request.getPriority();
                task.tag = task.request.getTag();
                if (!TextUtils.isEmpty(task.request.getTag())) {
                    task.url = task.request.getTag();
                }
                task.request = null;
                dispatchTask(task);
            }
        }

        /**
         * tag and priority are not reset here because drainIncoming overwrites both for every
         * task.
         */
        private void recycleTask(CacheTask task) {
            beginBatch();
            task.urls = null;
            task.url = null;
            task.action = -1;
            task.request = null;
            pool.offer(task);
        }

        public class CacheTask {
            public int action;
            public String url;
            public String[] urls;
            public String tag;
            public int priority;
            public CacheItem request;
        }

        /**
         * Always queues action 0 (preload); CacheManager.submit calls it only after a successful
         * init.
         */
        public void submit(CacheItem request) {
            enqueueTask(obtainTask(0, request));
        }

    }
}
