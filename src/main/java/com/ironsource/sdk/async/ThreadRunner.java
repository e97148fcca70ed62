/*
 * Starts background threads, each running a ConsentInfo built around a DebugLog and a handler. The
 * single shared instance lives in a static field and uses a MessageHandler on the worker looper.
 * Constructing it wipes and recreates its cache directory.
 */
package com.ironsource.sdk.async;

import app.measurement.StringDecoder;

import android.os.Handler;
import android.os.Looper;

import download.ConsentInfo;
import download.DebugLog;

import com.ironsource.environment.thread.ThreadUtils;
import com.ironsource.sdk.file.CachedFile;
import com.ironsource.sdk.utils.IronSourceStorageUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class ThreadRunner {

    public Thread thread;
    public MessageHandler handler;
    public final String cacheName;
    public final JSONObject config;

    public static ThreadRunner instance;

    public ThreadRunner(String cacheName, JSONObject config) {

        this.cacheName = cacheName;

        Looper workerLooper = ThreadUtils.getWorkerLooper();
        this.handler = new MessageHandler(workerLooper);

        this.config = config;

        // Deleting before recreating means every new instance starts with an empty cache
        // directory, and files left by an earlier instance are removed.
        IronSourceStorageUtils.deleteFolder(getCacheDir());
        IronSourceStorageUtils.makeDir(getCacheDir());
    }

    /**
     * Only the first call creates the instance. Later calls return it unchanged and ignore their
     * cacheName and config; the ThreadUtils argument is never used.
     */
    public static synchronized ThreadRunner getInstance(String cacheName, ThreadUtils ignored, JSONObject config) {
        if (instance == null) {
            instance = new ThreadRunner(cacheName, config);
        }

        return instance;
    }

    /**
     * Clearing the listener makes messages still queued on the handler only get logged. The next
     * getInstance call builds a fresh runner and wipes the cache directory again.
     */
    public final synchronized void release() {
        instance = null;

        if (handler != null) {
            handler.listener = null;
            handler = null;
        }
    }

    public final void start(final CachedFile file, String filePath) {
        // Both timeouts are read from config in seconds with a default of 5, so 5 becomes 5000 ms,
        // then narrowed to int for DebugLog.
        long connectTimeoutMs = TimeUnit.SECONDS.toMillis(config.optInt(StringDecoder.decodeString(""), 5));
        long readTimeoutMs = TimeUnit.SECONDS.toMillis(config.optInt(StringDecoder.decodeString(""), 5));

        DebugLog payloadDownloader =
                new DebugLog(
                        file,
                        filePath,
                        (int) connectTimeoutMs,
                        (int) readTimeoutMs,
                        getCacheDir());

        ConsentInfo runnable =
                new ConsentInfo(
                        payloadDownloader,
                        handler);

        // The thread is kept in a field so isRunning can report on it; a second start replaces
        // that reference.
        thread = new Thread(runnable);
        thread.start();
    }

    public Thread createThread(final CachedFile file,
                               String filePath,
                               int intConnDownloadTimeout,
                               int intConnTimeout,
                               Handler handler) {
        // Zero or negative arguments fall back to config, so 0 becomes the configured value or 5,
        // giving 5000 ms.
        if (intConnDownloadTimeout <= 0) {
            intConnDownloadTimeout = config.optInt(StringDecoder.decodeString(""), 5);
        }

        if (intConnTimeout <= 0) {
            intConnTimeout = config.optInt(StringDecoder.decodeString(""), 5);
        }

        long connectTimeoutMs = TimeUnit.SECONDS.toMillis(intConnDownloadTimeout);
        long readTimeoutMs = TimeUnit.SECONDS.toMillis(intConnTimeout);

        DebugLog payloadDownloader =
                new DebugLog(
                        file,
                        filePath,
                        (int) connectTimeoutMs,
                        (int) readTimeoutMs,
                        getCacheDir());

        ConsentInfo runnable =
                new ConsentInfo(
                        payloadDownloader,
                        handler);

        // The thread is returned unstarted and not stored, so isRunning does not track it.
        return new Thread(runnable);
    }

    public final boolean isRunning() {
        return thread != null && thread.isAlive();
    }

    public final String getCacheDir() {
        return IronSourceStorageUtils.buildAbsolutePathToDirInCache(cacheName, StringDecoder.decodeString(""));
    }
}
