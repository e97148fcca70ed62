/*
 * Process-wide collector that produces encoded ad signal strings by passing gathered device, view
 * and context data to a loaded module. getInstance builds every collaborator once, guarded by
 * feature flags. It then loads a cached snapshot through initialize and may schedule a refresh.
 * loadAndPersist fetches a new payload, stores it in one of two caches and loads it, while
 * maybeRefresh limits how often that work is scheduled. Each signal getter records timing, may
 * trigger a refresh, then serializes its map building on the module's monitor; with no module
 * loaded it returns an empty string.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzfjm;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class SignalCollector implements AdSignalProvider {
    /**
     * Created once by getInstance and returned unchanged on every later call, whatever arguments
     * those calls pass.
     */
    @Nullable
    public static SignalCollector instance;
    public final Context context;
    /**
     * When true, maybeRefresh returns without scheduling anything; it is checked both before and
     * after taking stateLock.
     */
    public volatile boolean disabled;
    public final SignalSources collectorHolder;
    public final SignalCache signalCache;
    @Nullable
    public final AppOpsWatcher appOpsWatcher;
    public final ModuleLoader stateManager;
    @Nullable
    public final TimestampTracker timestampTracker;
    public final VersionedFileCache versionedCache;
    /**
     * Epoch seconds of the last stored payload. It starts at 0, so the first maybeRefresh always
     * passes the one-hour check.
     */
    public volatile long lastRefreshSeconds = 0;
    /**
     * Serializes maybeRefresh, so its check-then-schedule steps do not interleave across threads.
     */
    public final Object stateLock = new Object();
    /**
     * Collector type computed in getInstance; type - 1 equal to 2, 4, 5 or 6 enables the cached
     * snapshot and refreshes, and any other value disables both.
     */
    public final int type;
    @Nullable
    public final SignalQueue stackTraceHolder;
    public final SnapshotCache snapshotCache;
    /**
     * Set to true only when ModuleLoader.load accepts a snapshot, in initialize or in
     * loadAndPersist.
     */
    public volatile boolean ready = false;
    public final Executor executor;
    public final TaskLogger taskLogger;
    /**
     * Count of one, released by initialize after a successful load or by the finally block of
     * loadAndPersist.
     */
    public final CountDownLatch initLatch;

    /**
     * The builder first gets defaults (secure false, enabled true), each recorded as a bit in
     * initBits, and then secure is overwritten with the argument; the enabled argument goes only
     * to TaskLogger. The network tracker, app-ops watcher, timestamp tracker and signal queue are
     * each created only when their flag is on and are otherwise null. The versioned file cache is
     * always built, with its flag passed in.
     */
    @Deprecated
    public static synchronized SignalCollector getInstance(@NonNull String name, @NonNull Context context, @NonNull Executor executor, boolean secure, boolean enabled) {
        if (instance == null) {
            ConfigBuilder2 builder = new ConfigBuilder2();
            builder.secure = false;
            builder.initBits = (byte) (builder.initBits | 1);
            builder.enabled = true;
            builder.initBits = (byte) (builder.initBits | 2);
            // A null name throws before any collaborator is built, so instance stays null and a
            // later call can retry.
            if (name == null) {
                String strDecodeString = Strings.StringDecoder.decodeString("");
                throw new NullPointerException(strDecodeString);
            }
            builder.name = name;
            builder.secure = secure;
            builder.initBits = (byte) (builder.initBits | 1);
            ConfigSource config = builder.build();
            TaskLogger taskLogger = TaskLogger.create(context, executor, enabled);
            AdFlag flag = AdSettingsKt.NETWORK_FLAG;
            NetworkStateTracker2 networkListener = ((Boolean) zzba.zzc().e0nA(flag)).booleanValue() ? NetworkStateTracker2.create(context) : null;
            AdFlag flag2 = AdSettingsKt.APP_OPS_FLAG;
            AppOpsWatcher appOpsWatcher = ((Boolean) zzba.zzc().e0nA(flag2)).booleanValue() ? new AppOpsWatcher(context, executor, AppOpsWatcher.WATCHED_OPS) : null;
            AdFlag flag3 = AdSettingsKt.TIMESTAMP_FLAG;
            TimestampTracker timestampTracker = ((Boolean) zzba.zzc().e0nA(flag3)).booleanValue() ? new TimestampTracker() : null;
            AdFlag flag4 = AdSettingsKt.SIGNAL_QUEUE_FLAG;
            SignalQueue stackTraceHolder = ((Boolean) zzba.zzc().e0nA(flag4)).booleanValue() ? new SignalQueue(2) : null;
            SignalFactory factory = SignalFactory.create(context, executor, taskLogger, config);
            ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver(context);
            ViewVisibilityTracker2 viewLifecycleTracker = new ViewVisibilityTracker2(context, screenStateReceiver);
            SignalSources collectorHolder = new SignalSources(config, factory, viewLifecycleTracker, screenStateReceiver, networkListener, appOpsWatcher, timestampTracker, stackTraceHolder);
            int type = com.google.android.gms.internal.ads.zuehF_2.R(context, taskLogger);
            ErrorCodes errorCodes = new ErrorCodes();
            SnapshotCache snapshotCache = new SnapshotCache(context, type);
            EcPublicKeyWrapper publicKeyParser = new EcPublicKeyWrapper(taskLogger, 1);
            AdFlag flag5 = AdSettingsKt.VERSIONED_CACHE_FLAG;
            boolean versionedCacheEnabled = (Boolean) zzba.zzc().e0nA(flag5);
            VersionedFileCache versionedCache = new VersionedFileCache(context, type, publicKeyParser, versionedCacheEnabled);
            ModuleLoader stateManager = new ModuleLoader(context, collectorHolder, taskLogger, errorCodes);
            instance = new SignalCollector(context, taskLogger, snapshotCache, versionedCache, stateManager, collectorHolder, executor, errorCodes, type, appOpsWatcher, timestampTracker, stackTraceHolder);
            // initialize runs first so that any cached module is already loaded; maybeRefresh can
            // then check its expiry and skip the fetch while the module is still fresh.
            instance.initialize();
            instance.maybeRefresh();
        }
        return instance;
    }

    /**
     * Fetches a fresh payload, stores it and loads it; the init latch is released on every path.
     */
    public static void loadAndPersist(SignalCollector signalCollector) {
        long start = System.currentTimeMillis();
        // The current snapshot's key and secret, or null for both when there is none, are passed
        // to fetchResponse.
        LazyFileBytes snapshot = signalCollector.getCachedSnapshot();
        String key = null;
        String secret = null;
        if (snapshot != null) {
            key = ((CacheEntry) snapshot.tag).getKey();
            secret = ((CacheEntry) snapshot.tag).getSecret();
        }
        try {
            Context context = signalCollector.context;
            int i = signalCollector.type;
            String strDecodeString = Strings.StringDecoder.decodeString("");
            ParcelableBytes response = ErrorReasons.AppUtils.fetchResponse(context, i, key, secret, signalCollector.taskLogger);
            // A missing or empty response logs 5009 and returns; the finally block still releases
            // the latch.
            if (response.data == null || response.data.length == 0) {
                signalCollector.taskLogger.logSuccess(5009, System.currentTimeMillis() - start);
                return;
            }
            SignalPayload payload;
            try {
                zzgpe zzgpeVar = zzgpe.F;
                byte[] bArr = response.data;
                payload = SignalPayload.parseFrom(zzgpe.T(bArr, 0, bArr.length), rw0.DEFAULT_REGISTRY);
            } catch (NullPointerException unused) {
                signalCollector.taskLogger.logSuccess(2030, System.currentTimeMillis() - start);
                return;
            }
            // A payload without a header key or secret, or with an empty body below, is rejected
            // with 5010.
            if (payload.getHeader().getKey().isEmpty() || payload.getHeader().getSecret().isEmpty()) {
                signalCollector.taskLogger.logSuccess(5010, System.currentTimeMillis() - start);
                return;
            }
            if (payload.getBody().getData().length == 0) {
                signalCollector.taskLogger.logSuccess(5010, System.currentTimeMillis() - start);
                return;
            }
            // Nothing to do when the fetched payload matches the one already cached.
            LazyFileBytes current = signalCollector.getCachedSnapshot();
            if (current != null) {
                CacheEntry entry = (CacheEntry) current.tag;
                // Both key and secret must match for the payload to count as already stored; a new
                // secret with the same key is still saved.
                if (payload.getHeader().getKey().equals(entry.getKey()) && payload.getHeader().getSecret().equals(entry.getSecret())) {
                    signalCollector.taskLogger.logSuccess(5010, System.currentTimeMillis() - start);
                    return;
                }
            }
            SignalCache signalCache = signalCollector.signalCache;
            // With the file-cache flag on, storage mode 3 writes directly, 4 writes with
            // verification against signalCache, and any other mode leaves saved false so 4009 is
            // logged. With the flag off, snapshotCache is always used.
            int storageMode = response.extra;
            AdFlag flag = AdSettingsKt.FILE_CACHE_FLAG;
            boolean saved = false;
            if (((Boolean) zzba.zzc().e0nA(flag)).booleanValue()) {
                if (storageMode == 3) {
                    saved = signalCollector.versionedCache.write(payload);
                } else if (storageMode == 4) {
                    saved = signalCollector.versionedCache.writeVerified(payload, signalCache);
                }
            } else {
                saved = signalCollector.snapshotCache.save(payload, signalCache);
            }
            if (!saved) {
                signalCollector.taskLogger.logSuccess(4009, System.currentTimeMillis() - start);
                return;
            }
            // Re-reading the cache gives the loader the entry just written instead of the one read
            // at the start.
            LazyFileBytes stored = signalCollector.getCachedSnapshot();
            if (stored != null) {
                if (signalCollector.stateManager.load(stored)) {
                    signalCollector.ready = true;
                }
                // The refresh time is recorded whenever a stored snapshot is found, even if load
                // rejects it, so the next maybeRefresh waits another hour.
                signalCollector.lastRefreshSeconds = System.currentTimeMillis() / 1000;
            }
        } catch (zzgqy e) {
            // Protobuf parse errors are logged as 4002; other exceptions propagate after the
            // finally block runs.
            signalCollector.taskLogger.logError(4002, System.currentTimeMillis() - start, e);
        } finally {
            // The latch is released on every path, including the early returns, so threads waiting
            // on it are not blocked forever.
            signalCollector.initLatch.countDown();
        }
    }

    /**
     * Stamps the watcher's last-check time, but only when the watcher exists and is active.
     */
    public final void markActivity() {
        AppOpsWatcher appOpsWatcher = this.appOpsWatcher;
        if (appOpsWatcher != null && appOpsWatcher.isActive) {
            appOpsWatcher.lastCheck = System.currentTimeMillis();
        }
    }

    /**
     * Schedules a reload at most once an hour, and only when no module is loaded or it expires within the hour.
     */
    public final void maybeRefresh() {
        // The unlocked check is a fast path; it is repeated under the lock because another thread
        // may have changed disabled in between.
        if (this.disabled) {
            return;
        }
        synchronized (this.stateLock) {
            if (this.disabled) {
                return;
            }
            // Example: if lastRefreshSeconds is 10,000 and the time is now 12,000, the difference
            // of 2,000 is under 3,600, so the call returns.
            if ((System.currentTimeMillis() / 1000) - this.lastRefreshSeconds < 3600) {
                return;
            }
            ModuleLoader loader = this.stateManager;
            LazyFileBytes currentState = null;
            // The current module is read under the loader's own lock, because loads can replace it
            // concurrently.
            synchronized (loader.lock) {
                ReflectiveCaller dexClassLoader = loader.currentModule;
                if (dexClassLoader != null) {
                    currentState = dexClassLoader.encoder;
                }
            }
            boolean hasState = currentState != null;
            boolean expiringSoon = false;
            if (hasState) {
                CacheEntry tag = (CacheEntry) currentState.tag;
                // Expiry is in epoch seconds; an expiry 1,800 s away counts as expiring soon,
                // while one 5,000 s away does not.
                if (tag.getExpiry() - (System.currentTimeMillis() / 1000) < 3600) {
                    expiringSoon = true;
                }
            }
            // Only types 3, 5, 6 and 7 fetch remotely. A fresh, loaded module returns early;
            // otherwise a CollectorTask is handed to the executor and this thread does not wait
            // for it.
            switch (this.type - 1) {
                case 2:
                case 4:
                case 5:
                case 6:
                    if (hasState) {
                        if (!expiringSoon) {
                            return;
                        }
                    }
                    this.executor.execute(new CollectorTask(this, 0));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns null for types outside 3, 5, 6 and 7. With the file-cache flag on, it reads entry 1
     * from the versioned cache under its static LOCK; otherwise it reads entry 1 from
     * snapshotCache. Either way it builds the snapshot from a primary file, or a fallback file
     * when the primary is missing, plus a backup file and a temporary file in the entry's
     * directory.
     */
    public final LazyFileBytes getCachedSnapshot() {
        boolean remote;
        switch (this.type - 1) {
            case 2:
            case 4:
            case 5:
            case 6:
                remote = true;
                break;
            case 3:
            default:
                remote = false;
                break;
        }
        LazyFileBytes snapshot = null;
        if (!remote) {
            return null;
        }
        AdFlag flag = AdSettingsKt.FILE_CACHE_FLAG;
        if (((Boolean) zzba.zzc().e0nA(flag)).booleanValue()) {
            VersionedFileCache fileCache = this.versionedCache;
            // The field is final and set by the constructor, so this check only fails when the
            // constructor was given null.
            Objects.requireNonNull(fileCache);
            long start = System.currentTimeMillis();
            synchronized (VersionedFileCache.LOCK) {
                CacheEntry entry = fileCache.readEntry(1);
                if (entry == null) {
                    // A missing entry logs 4022 and returns null; a found entry logs 5016.
                    fileCache.logEvent(4022, start);
                } else {
                    File dir = fileCache.getEntryDir(entry.getKey());
                    File primaryFile = new File(dir, Strings.StringDecoder.decodeString(""));
                    File snapshotFile = !primaryFile.exists() ? new File(dir, Strings.StringDecoder.decodeString("")) : primaryFile;
                    File backupFile = new File(dir, Strings.StringDecoder.decodeString(""));
                    File tmpFile = new File(dir, Strings.StringDecoder.decodeString(""));
                    fileCache.logEvent(5016, start);
                    snapshot = new LazyFileBytes(entry, snapshotFile, backupFile, tmpFile);
                }
                return snapshot;
            }
        }
        SnapshotCache cache = this.snapshotCache;
        CacheEntry entry = cache.load(1);
        if (entry != null) {
            String key = entry.getKey();
            File dir = cache.getDir();
            String strDecodeString = Strings.StringDecoder.decodeString("");
            File snapshotFile = RequestOptions.resolveFile(key, strDecodeString, dir);
            if (!snapshotFile.exists()) {
                File dir2 = cache.getDir();
                String strDecodeString2 = Strings.StringDecoder.decodeString("");
                snapshotFile = RequestOptions.resolveFile(key, strDecodeString2, dir2);
            }
            // The temporary file is resolved before the backup, but both are passed to
            // LazyFileBytes in the same order as in the branch above.
            File tmpDir = cache.getDir();
            String strDecodeString3 = Strings.StringDecoder.decodeString("");
            File tmpFile = RequestOptions.resolveFile(key, strDecodeString3, tmpDir);
            File dir3 = cache.getDir();
            String strDecodeString4 = Strings.StringDecoder.decodeString("");
            File backupFile = RequestOptions.resolveFile(key, strDecodeString4, dir3);
            snapshot = new LazyFileBytes(entry, snapshotFile, backupFile, tmpFile);
        }
        return snapshot;
    }

    @Override
    public final void setMetrics(int timeout, int connectTimeout, int socketTimeout) {
    }

    /**
     * Replaces the queue's items with a fresh mutable copy of the trace. When the queue was not
     * created, the call is ignored.
     */
    @Override
    public final void setStackTrace(StackTraceElement[] stackTrace) {
        SignalQueue queue = this.stackTraceHolder;
        if (queue != null) {
            List stackList = Arrays.asList(stackTrace);
            queue.items = new ArrayList(stackList);
        }
    }

    @Override
    public final void setView(@Nullable View view) {
        // Forwards the view to the view tracker shared through SignalSources.
        this.collectorHolder.viewTracker.setView(view);
    }

    @Override
    public final String getSignal(Context context, @Nullable String appId, @Nullable View view) {
        // Delegates to the four-argument form with no activity.
        return getSignal(context, appId, view, null);
    }

    @Override
    public final String getSignal(Context context, String appId, @Nullable View view, @Nullable Activity activity) {
        // Each call goes through the same steps: mark activity, record timing, maybe refresh, then
        // collect under the module lock.
        markActivity();
        AdFlag flag = AdSettingsKt.TIMESTAMP_FLAG;
        if (((Boolean) zzba.zzc().e0nA(flag)).booleanValue()) {
            TimestampTracker tracker = this.timestampTracker;
            // Shifts the last signal time into the previous slot, so the tracker always holds the
            // latest two uptime readings.
            tracker.previousSignalTime = tracker.signalTime;
            tracker.signalTime = SystemClock.uptimeMillis();
        }
        maybeRefresh();
        ReflectiveCaller module = this.stateManager.getModule();
        if (module == null) {
            // Without a loaded module no signal can be built, so callers get an empty string
            // instead of null.
            return "";
        }
        long start = System.currentTimeMillis();
        String encoded;
        // Locking the module serializes all getters that share its sources, because they add
        // entries to the collected map before invoking the module.
        synchronized (module) {
            SignalSources sources = module.sources;
            Map map = sources.collectSignals();
            Long timestamp = sources.viewTracker.getTimestamp();
            // The cast requires collectSignals to return a HashMap, and the entries below are
            // added to that same map before it is invoked.
            HashMap signalMap = (HashMap) map;
            signalMap.put(Strings.StringDecoder.decodeString(""), timestamp);
            signalMap.put(Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""));
            signalMap.put(Strings.StringDecoder.decodeString(""), context);
            signalMap.put(Strings.StringDecoder.decodeString(""), appId);
            signalMap.put(Strings.StringDecoder.decodeString(""), null);
            signalMap.put(Strings.StringDecoder.decodeString(""), view);
            signalMap.put(Strings.StringDecoder.decodeString(""), activity);
            encoded = ReflectiveCaller.toSignalString(module.invoke(map));
        }
        // Code 5000 logs the elapsed time in milliseconds along with the encoded result.
        this.taskLogger.logMessage(5000, System.currentTimeMillis() - start, encoded);
        return encoded;
    }

    @Override
    public final String getBasicSignal(Context context) {
        markActivity();
        AdFlag flag = AdSettingsKt.TIMESTAMP_FLAG;
        if (((Boolean) zzba.zzc().e0nA(flag)).booleanValue()) {
            TimestampTracker tracker = this.timestampTracker;
            // Shifts the last get time into the previous slot before storing the new uptime value.
            tracker.previousGetTime = tracker.getTime;
            tracker.getTime = SystemClock.uptimeMillis();
        }
        maybeRefresh();
        ReflectiveCaller module = this.stateManager.getModule();
        if (module == null) {
            return "";
        }
        long start = System.currentTimeMillis();
        String message;
        synchronized (module) {
            Map map = module.sources.collectBasicSignals();
            HashMap signalMap = (HashMap) map;
            signalMap.put(Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""));
            signalMap.put(Strings.StringDecoder.decodeString(""), context);
            signalMap.put(Strings.StringDecoder.decodeString(""), null);
            message = ReflectiveCaller.toSignalString(module.invoke(map));
        }
        this.taskLogger.logMessage(5001, System.currentTimeMillis() - start, message);
        return message;
    }

    @Override
    public final String getViewSignal(Context context, @Nullable View view, @Nullable Activity activity) {
        markActivity();
        AdFlag flag = AdSettingsKt.TIMESTAMP_FLAG;
        if (((Boolean) zzba.zzc().e0nA(flag)).booleanValue()) {
            this.timestampTracker.recordView(context, view);
        }
        maybeRefresh();
        ReflectiveCaller module = this.stateManager.getModule();
        if (module == null) {
            return "";
        }
        long start = System.currentTimeMillis();
        String message;
        synchronized (module) {
            SignalSources sources = module.sources;
            Map map = sources.collectSignals();
            HashMap signalMap = (HashMap) map;
            SignalQueue queue = sources.signalQueue;
            if (queue != null) {
                // Hand over the queued items and start a fresh queue.
                String queueKey = Strings.StringDecoder.decodeString("");
                // Swapping in an empty list moves the queued items into this signal, so each batch
                // is sent only once; setStackTrace later installs a new list rather than adding to
                // this one.
                List items = (List) queue.items;
                queue.items = Collections.emptyList();
                signalMap.put(queueKey, items);
            }
            signalMap.put(Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""));
            signalMap.put(Strings.StringDecoder.decodeString(""), context);
            signalMap.put(Strings.StringDecoder.decodeString(""), null);
            signalMap.put(Strings.StringDecoder.decodeString(""), view);
            signalMap.put(Strings.StringDecoder.decodeString(""), activity);
            message = ReflectiveCaller.toSignalString(module.invoke(map));
        }
        this.taskLogger.logMessage(5002, System.currentTimeMillis() - start, message);
        return message;
    }

    /**
     * Touch events are dropped while no module is loaded.
     */
    @Override
    public final void recordTouch(@Nullable MotionEvent event) {
        ReflectiveCaller module = this.stateManager.getModule();
        if (module == null) {
            return;
        }
        try {
            module.reportTouch(event);
        } catch (zzfjm e) {
            // Module errors are logged with their own code and a duration of -1, and are not
            // rethrown.
            this.taskLogger.logError(e.R, -1L, e);
        }
    }

    /**
     * The constructor only stores its collaborators; initialize and maybeRefresh must be called
     * afterwards, as getInstance does.
     */
    public SignalCollector(@NonNull Context context, @NonNull TaskLogger taskLogger, @NonNull SnapshotCache snapshotCache, @NonNull VersionedFileCache fileStore, @NonNull ModuleLoader stateManager, @NonNull SignalSources collectorHolder, @NonNull Executor executor, @NonNull ErrorCodes errorCodes, int type, @Nullable AppOpsWatcher appOpsListener, @Nullable TimestampTracker timestampTracker, @Nullable SignalQueue stackTraceHolder) {
        this.context = context;
        this.taskLogger = taskLogger;
        this.snapshotCache = snapshotCache;
        this.versionedCache = fileStore;
        this.stateManager = stateManager;
        this.collectorHolder = collectorHolder;
        this.executor = executor;
        this.type = type;
        this.appOpsWatcher = appOpsListener;
        this.timestampTracker = timestampTracker;
        this.stackTraceHolder = stackTraceHolder;
        this.ready = false;
        this.initLatch = new CountDownLatch(1);
        // signalCache is built here from the shared error codes, and loadAndPersist passes it to
        // the cache writers.
        this.signalCache = new SignalCache(errorCodes);
    }

    /**
     * With no cached snapshot, 4013 is logged and the latch stays held until loadAndPersist runs.
     * If the loader rejects the snapshot, the latch is likewise not released here.
     */
    public final synchronized void initialize() {
        long start = System.currentTimeMillis();
        LazyFileBytes snapshot = getCachedSnapshot();
        if (snapshot == null) {
            this.taskLogger.logSuccess(4013, System.currentTimeMillis() - start);
            return;
        }
        if (this.stateManager.load(snapshot)) {
            this.ready = true;
            this.initLatch.countDown();
        }
    }
}
