/*
 * Builds one shared ThreadPoolExecutor whose core size, maximum size and keep-alive come from the
 * bundle config. Each value falls back to a built-in default when it is missing, not positive or
 * unreadable. getPool creates the pool on the first call that finds the field null and returns
 * that instance afterwards. If construction throws, a pool sized from the CPU count is built
 * instead. Every call turns on core thread time-out before returning.
 */
package com.mbridge.msdk.foundation.same.executor;

import app.measurement.StringDecoder;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.BundleUtils2;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConfigurableThreadPool {
    /**
     * Shared pool, sized from config
     */
    private static volatile ThreadPoolExecutor pool;

    /**
     * Reads a positive int from config.
     * @param defValue  value used when the config is missing, not positive or fails
     * @param key       config key
     * @return  the configured value or defValue
     */
    private static int readConfigInt(int defValue, String key) {
        int value;
        try {
            value = BundleUtils2.getInstance().getInt(key, defValue);
            // Zero and negative values are treated like a missing key, so a configured core size
            // of 0 still yields the default 10.
            if (value <= 0) {
                value = defValue;
            }
        } catch (Exception e) {
            value = defValue;
            if (MBridgeConstans.DEBUG) {
                LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
            }
        }
        return value;
    }

    /**
     * Returns the shared pool, creating it on first use.
     * @return  the shared pool
     */
    public static ThreadPoolExecutor getPool() {
        if (pool == null) {
            // Defaults are 10 core threads, 50 maximum and a keep-alive of 5 seconds.
            final int corePoolSize = readConfigInt(10, StringDecoder.decodeString(""));
            final int maxPoolSize = readConfigInt(50, StringDecoder.decodeString(""));
            final int keepAliveTimeSeconds = readConfigInt(5, StringDecoder.decodeString(""));

            // the maximum may not be below the core size
            final int finalMaxPoolSize;
            // For example, core 20 and max 8 from config gives a max of 20. ThreadPoolExecutor
            // throws IllegalArgumentException when the maximum is below the core size.
            if (maxPoolSize < corePoolSize) {
                finalMaxPoolSize = corePoolSize;
            } else {
                finalMaxPoolSize = maxPoolSize;
            }
            try {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.info(StringDecoder.decodeString(""),
                            StringDecoder.decodeString("")
                                    + corePoolSize
                                    + StringDecoder.decodeString("")
                                    + finalMaxPoolSize
                                    + StringDecoder.decodeString("")
                                    + keepAliveTimeSeconds);
                }
                // The deque is unbounded, so threads past the core size are not started: extra
                // tasks queue instead. DiscardPolicy only drops tasks after shutdown.
                pool = new ThreadPoolExecutor(corePoolSize, finalMaxPoolSize, keepAliveTimeSeconds,
                        TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {

                    public Thread newThread(Runnable r) {
                        Thread th = new Thread(r);
                        th.setName(StringDecoder.decodeString(""));
                        return th;
                    }
                }, new ThreadPoolExecutor.DiscardPolicy());
            } catch (Exception e) {
                // A failed construction leaves pool null, which sends control to the fallback
                // below.
                if (MBridgeConstans.DEBUG) {
                    LogUtils.error(StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""), e);
                }
            }
        }
        // fallback when the configured pool could not be created
        if (pool == null) {
            // Same shape as SharedPools: core and maximum are both cpu count * 2 + 1, so 8 cores
            // gives 17 threads with a 5-second keep-alive.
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
        // let idle core threads end as well
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
