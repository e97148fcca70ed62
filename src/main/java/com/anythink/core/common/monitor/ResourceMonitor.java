/*
 * Lazily created singleton that gathers device resource figures into one shared DeviceInfo.
 * onConfigChanged switches monitoring on or off and, the first time it is enabled, fills the
 * figures that don't change: total memory, app memory class, core count and total storage. For
 * each of those it prefers a value cached in preferences and stores a freshly measured one when
 * the cache holds 0 or less. getDeviceInfo returns null while disabled; otherwise it refreshes the
 * changing figures at most once per intervalMs and returns the same mutable instance every time.
 * acquire and release adjust a reference counter that getRefCount reports.
 */
package com.anythink.core.common.monitor;

import app.measurement.StringDecoder;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.common.adselect.PrefsUtil;
import com.anythink.core.common.config.SdkManager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class ResourceMonitor {

    private boolean enabled;

    private static ResourceMonitor instance = null;
    private Context context;
    private final File dataDir;
    /**
     * Minimum gap between refreshes in getDeviceInfo, in milliseconds of elapsedRealtime.
     */
    public final long intervalMs;

    private DeviceInfo deviceInfo;
    private ActivityManager activityManager;
    public AtomicInteger refCount;
    /**
     * Starts at 0, so the first enabled call refreshes unless the device has been up for 5 seconds
     * or less.
     */
    public long lastUpdateTime;
    /**
     * Set only by onConfigChanged and never reset, so turning monitoring off and on again doesn't
     * repeat the fixed-figure work.
     */
    private boolean initialized;

    /**
     * Needs SdkManager to hold an application context already, because the context is used at once
     * to fetch a system service that is cast to ActivityManager.
     */
    private ResourceMonitor() {
        this.enabled = false;
        this.dataDir = Environment.getDataDirectory();
        this.intervalMs = 5000L;
        this.refCount = new AtomicInteger();
        this.context = SdkManager.getInstance().getAppContext();
        this.activityManager = (ActivityManager) this.context.getSystemService(StringDecoder.decodeString(""));
        this.deviceInfo = new DeviceInfo();
    }

    /**
     * Double-checked locking: only callers arriving before the instance exists contend for the
     * class lock.
     */
    public static ResourceMonitor getInstance() {
        if (instance == null) {
            synchronized (ResourceMonitor.class) {
                if (instance == null) {
                    instance = new ResourceMonitor();
                }
            }
        }
        return instance;
    }

    private void initMemory() {
        int totalMemoryMb = PrefsUtil.getInt(this.context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), -1);
        // A stored value of 0 or less, including the -1 default when nothing is stored, triggers a
        // fresh read that overwrites the cache; a failed read stores 0, so it is retried next
        // time.
        if (totalMemoryMb <= 0) {
            totalMemoryMb = MemoryUtil.getTotalMemoryMb();
            PrefsUtil.putInt(this.context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), totalMemoryMb);
        }
        this.deviceInfo.totalMemoryMb = totalMemoryMb;

        int applicationMemoryClassMb = this.activityManager.getMemoryClass();
        if ((this.context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP)
                == ApplicationInfo.FLAG_LARGE_HEAP) {
            applicationMemoryClassMb = this.activityManager.getLargeMemoryClass();
        }
        this.deviceInfo.appMemoryClassMb = applicationMemoryClassMb;
    }

    private void initCpuCores() {
        int cpuCores = PrefsUtil.getInt(
                this.context,
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                -1
        );

        // Same cache rule: values of 0 or less are replaced by the runtime processor count and
        // stored.
        if (cpuCores <= 0) {
            cpuCores = Runtime.getRuntime().availableProcessors();
            PrefsUtil.putInt(
                    this.context,
                    StringDecoder.decodeString(""),
                    StringDecoder.decodeString(""),
                    cpuCores
            );
        }

        this.deviceInfo.cpuCores = cpuCores;
    }

    private void initStorage() {
        long totalStorageMb = PrefsUtil.getLong(
                this.context,
                StringDecoder.decodeString(""),
                StringDecoder.decodeString(""),
                Long.valueOf(-1)
        );
        if (totalStorageMb <= 0) {
            try {
                StatFs statFs = new StatFs(this.dataDir.getPath());
                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCountLong();
                // Block count times block size gives bytes, divided by 2^20 for MB; e.g. 1,000,000
                // blocks of 4096 bytes give 3906 MB. If StatFs throws, the non-positive value read
                // from preferences is stored and kept, so the next run retries.
                totalStorageMb = (int) (blockCount * blockSize / 1048576L);
            } catch (final Throwable ignore) {
            }
            PrefsUtil.putLong(this.context, StringDecoder.decodeString(""), StringDecoder.decodeString(""), totalStorageMb);
        }
        this.deviceInfo.totalStorageMb = totalStorageMb;
    }

    private long getAvailableStorageMb() {
        long availableStorageMb = 0L;
        try {
            StatFs statFs = new StatFs(this.dataDir.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocksLong();
            // Counts only blocks available to the app; returns 0 if StatFs fails.
            availableStorageMb = blockSize * availableBlocks / 1048576L;
        } catch (final Throwable ignore) {
        }
        return availableStorageMb;
    }

    public final DeviceInfo getDeviceInfo() {
        // 先检查是否启用了资源监控
        if (!this.enabled) {
            return null;
        }

        // Within intervalMs of the last refresh the snapshot is returned unchanged, e.g. calls 3 s
        // apart share one CPU reading.
        if (SystemClock.elapsedRealtime() - this.lastUpdateTime <= this.intervalMs) return this.deviceInfo;
        // The timestamp is taken before the reads, so a read that fails and yields 0 still counts
        // as a refresh.
        this.lastUpdateTime = SystemClock.elapsedRealtime();

        // Only the changing figures are refreshed here; the fixed ones come from onConfigChanged.
        this.deviceInfo.cpuUsage = CpuUsageReader.readUsage();
        this.deviceInfo.availableMemoryMb = MemoryUtil.getAvailableMemoryMb();
        this.deviceInfo.availableStorageMb = this.getAvailableStorageMb();
        // memoryClassMb receives the current Java heap size, not the ActivityManager memory class.
        int applicationMemoryClassMb = MemoryUtil.getJavaHeapMb(this.activityManager);
        this.deviceInfo.memoryClassMb = applicationMemoryClassMb;
        return this.deviceInfo;
    }

    public final synchronized void acquire() {
        this.refCount.incrementAndGet();
    }

    /**
     * Nothing here clamps the count, so more releases than acquires take it below zero.
     */
    public final synchronized void release() {
        this.refCount.decrementAndGet();
    }

    public final void onConfigChanged(AdConfig config) {
        // Written before the lock is taken, so getDeviceInfo returns null from its next call even
        // while another thread is still initializing.
        this.enabled = config.isActive();
        synchronized (this) {
            // Fixed figures are filled only on the first enabled config, following the same steps
            // and preference caching as initMemory, initCpuCores and initStorage.
            if (this.enabled && !this.initialized) {
                int totalMemoryMb = PrefsUtil.getInt(
                        this.context,
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        -1
                );
                if (totalMemoryMb <= 0) {
                    totalMemoryMb = MemoryUtil.getTotalMemoryMb();
                    PrefsUtil.putInt(
                            this.context,
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""),
                            totalMemoryMb
                    );
                }
                this.deviceInfo.totalMemoryMb = totalMemoryMb;

                int applicationMemoryClassMb = this.activityManager.getMemoryClass();
                if ((this.context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP)
                        == ApplicationInfo.FLAG_LARGE_HEAP) {
                    applicationMemoryClassMb = this.activityManager.getLargeMemoryClass();
                }
                this.deviceInfo.appMemoryClassMb = applicationMemoryClassMb;

                int cpuCores = PrefsUtil.getInt(
                        this.context,
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        -1
                );
                if (cpuCores <= 0) {
                    cpuCores = Runtime.getRuntime().availableProcessors();
                    PrefsUtil.putInt(
                            this.context,
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""),
                            cpuCores
                    );
                }
                this.deviceInfo.cpuCores = cpuCores;

                long totalStorageMb = PrefsUtil.getLong(
                        this.context,
                        StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""),
                        Long.valueOf(-1)
                );
                if (totalStorageMb <= 0) {
                    try {
                        final StatFs statFs = new StatFs(this.dataDir.getPath());
                        final long blockSize = statFs.getBlockSize();
                        final long blockCount = statFs.getBlockCountLong();
                        totalStorageMb = (int) (blockCount * blockSize / 1048576L);
                    } catch (final Throwable ignore) {
                    }
                    PrefsUtil.putLong(
                            this.context,
                            StringDecoder.decodeString(""),
                            StringDecoder.decodeString(""),
                            totalStorageMb
                    );
                }
                this.deviceInfo.totalStorageMb = totalStorageMb;
                // Set after all four figures are assigned, so an exception partway through leaves
                // it false and the next enabled config retries.
                this.initialized = true;
            }
        }
    }
    public final synchronized int getRefCount() {
        return refCount.get();
    }
}
