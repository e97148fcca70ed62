/*
 * Runs a one-time, gated startup and keeps a map of status entries keyed by string. initialize
 * checks three gates: a low-options flag, a minimum level read from zzba settings, and the enabled
 * field. If any gate fails, it records a status, completes initFuture with false, and marks the
 * loader started and finished. Otherwise, under the instance lock, it logs, posts STARTED,
 * attaches LoaderTask to initFuture, schedules an IndexedTask after a configured delay, and hands
 * the settings future to LoaderCallback. getStatusList gives callers copies of the map entries.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zuehF_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdLoader3 {
    public final Context context;
    public final WeakReference activityRef;
    public final ScheduledExecutorService scheduler;
    public final Executor backgroundExecutor;
    public boolean ready;
    public final AdCache2 clock;
    public final AdapterFactory config;
    public boolean enabled;
    public boolean finished;
    /**
     * Each key is also stored inside its ParcelableInfo. A concurrent map lets putStatus and
     * getStatusList run on different threads without external locking.
     */
    public final ConcurrentHashMap<String, ParcelableInfo> statusMap;
    public final Executor lightExecutor;
    /**
     * Set to FALSE on the gated path; listeners added in initialize run when it completes.
     */
    public final SettableResult initFuture;

    public final AdEventLog logger;
    public final ReporterConfig requestConfig;
    public final AdEventChannel eventLog;
    /**
     * Elapsed-realtime clock reading taken once, at construction.
     */
    public final long startTime;
    /**
     * Prevents a second startup: read without the lock first, then read again inside the
     * synchronized block.
     */
    public boolean started;

    /**
     * If the stored settings string is non-empty, it is wrapped directly through zuehF_2.ZM7k.
     * Otherwise a pending SettableResult is returned and handed, inside a TaskRunnable5, to zzq.
     */
    public final synchronized ExecutableFuture getSettingsFuture() {
        String str = zzt.zzo().R().zzh().oz;
        if (!TextUtils.isEmpty(str)) {
            return zuehF_2.ZM7k(str);
        }
        SettableResult settableResult = new SettableResult();
        zzt.zzo().R().zzq(new TaskRunnable5(this, settableResult, 0));
        return settableResult;
    }

    /**
     * Builds a new ParcelableInfo for each key, so changes to the returned list never reach
     * statusMap.
     */
    public final List<ParcelableInfo> getStatusList() {
        ArrayList arrayList = new ArrayList();
        Iterator<String> it = statusMap.keySet().iterator();
        while (it.hasNext()) {
            String str = it.next();
            ParcelableInfo parcelableInfo = statusMap.get(str);
            arrayList.add(new ParcelableInfo(str, parcelableInfo.enabled, parcelableInfo.priority, parcelableInfo.label));
        }
        return arrayList;
    }

    public final void initialize() {
        // The level gate reads its minimum from settings, e.g. a minimum of 3 with
        // requestConfig.level 2 takes this branch.
        if (((Boolean) SharedOptions.LOW_OPTIONS.get()).booleanValue()
                || requestConfig.level < ((Integer) zzba.zzc().e0nA(AdSettingsKt.minLevel)).intValue()
                || !enabled)
        {
            // Even when gated, the status write and the false result happen only once; later calls
            // just return.
            if (!started) {
                putStatus(Strings.Strings.get(""), true, "", 0);
                initFuture.setValue(Boolean.FALSE);
                started = true;
                finished = true;
            }
            return;
        }
        if (started) {
            return;
        }
        synchronized (this) {
            // Second check under the lock, so only one of several racing callers runs the startup
            // steps.
            if (started) {
                return;
            }
            logger.logOnce();
            eventLog.post(AdsUtils2.STARTED);
            LoaderTask task = new LoaderTask(this, 3);
            Executor executor = backgroundExecutor;
            // LoaderTask runs on backgroundExecutor once initFuture completes, whoever completes
            // it.
            initFuture.addListener(task, executor);
            // Set while still holding the lock, so a waiting caller sees it at the re-check and
            // returns.
            started = true;
            ExecutableFuture getSettingsFuture = getSettingsFuture();
            ScheduledExecutorService scheduledExecutorService = scheduler;
            Runnables.IndexedTask indexedTask = new Runnables.IndexedTask(this, 7);
            LongFlag flag =
                    AdSettingsKt.initDelaySeconds;
            // The delay is in seconds, e.g. a setting of 30 runs the IndexedTask 30 seconds after
            // startup.
            scheduledExecutorService.schedule(indexedTask, ((Long) zzba.zzc().e0nA(flag)).longValue(),
                    TimeUnit.SECONDS);
            // The settings result reaches LoaderCallback on the same backgroundExecutor used for
            // LoaderTask.
            zuehF_2.xtKLh(getSettingsFuture, new LoaderCallback(this), executor);
        }
    }

    /**
     * Replaces any earlier entry for the same key. The label str2 goes fourth and the priority i
     * goes third in the ParcelableInfo constructor.
     */
    public final void putStatus(String str, boolean z, String str2, int i) {
        statusMap.put(str, new ParcelableInfo(str, z, i, str2));
    }

    /**
     * The first Executor parameter becomes lightExecutor and the fourth becomes
     * backgroundExecutor. enabled starts true, and an initial status entry with false is written.
     */
    public AdLoader3(Executor executor, Context context, WeakReference weakReference, Executor executor2,
                     AdapterFactory adapterFactory, ScheduledExecutorService scheduledExecutorService, AdEventLog adEventLog, ReporterConfig reporterConfig, AdEventChannel eventChannel, AdCache2 adCache2) {
        this.initFuture = new SettableResult();
        this.statusMap = new ConcurrentHashMap<>();
        this.started = false;
        this.finished = false;
        this.ready = false;
        this.enabled = true;
        this.config = adapterFactory;
        this.context = context;
        this.activityRef = weakReference;
        this.backgroundExecutor = executor2;
        this.scheduler = scheduledExecutorService;
        this.lightExecutor = executor;
        this.logger = adEventLog;
        this.requestConfig = reporterConfig;
        this.eventLog = eventChannel;
        this.clock = adCache2;
        this.startTime = zzt.zzB().elapsedRealtime();
        putStatus(Strings.Strings.get(""), false, "", 0);
    }
}
