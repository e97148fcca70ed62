/*
 * Keeps two on/off switches read from the bundle config and one thread pool, each built by its
 * getter on the first call that finds the field null and reused afterwards. The switches are
 * cached in AtomicBooleans, so a config change made after the first read is not picked up.
 */
package com.mbridge.msdk.foundation.same.cache;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.tools.BundleUtils2;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SharedPools {

    /**
     * Null until isFeatureOne first runs. isFeatureTwo fills featureTwo the same way, from its own
     * config lookup.
     */
    private static AtomicBoolean featureOne;
    private static AtomicBoolean featureTwo;
    private static ThreadPoolExecutor pool;

    /**
     * Reads the first switch from config once and caches it.
     * @return  the cached switch value, false by default
     */
    public static boolean isFeatureOne() {
        if (featureOne == null) {
            boolean defaultEnable = BundleUtils2.getInstance().getBoolean(StringDecoder.decodeString(""), false);
            featureOne = new AtomicBoolean(defaultEnable);
        }
        return featureOne != null && featureOne.get();
    }

    /**
     * Reads the second switch from config once and caches it.
     * @return  the cached switch value, false by default
     */
    public static boolean isFeatureTwo() {
        if (featureTwo == null) {
            boolean defaultEnable = BundleUtils2.getInstance().getBoolean(StringDecoder.decodeString(""),
                    false);
            featureTwo = new AtomicBoolean(defaultEnable);
        }
        return featureTwo != null && featureTwo.get();
    }

    public static ThreadPoolExecutor getPool() {
        if (pool == null) {
            // Core and maximum both get cpu count * 2 + 1, so 4 cores gives 9 threads. The deque
            // is unbounded, so extra tasks wait in the queue instead of starting more threads, and
            // DiscardPolicy only drops tasks submitted after shutdown.
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int corePoolSize = cpuCount * 2;
            int maxPoolSize = corePoolSize + 1;
            pool = new ThreadPoolExecutor(maxPoolSize, maxPoolSize, 5, TimeUnit.SECONDS,
                    new LinkedBlockingDeque(),
                    new ThreadFactory() {

                        public Thread newThread(Runnable r) {
                            Thread th = new Thread(r);
                            th.setName(StringDecoder.decodeString(""));
                            return th;
                        }
                    }, new ThreadPoolExecutor.DiscardPolicy());
        }
        // Runs on every call, not just at creation. With the 5-second keep-alive, even core
        // threads exit when idle, so an unused pool ends up holding no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
