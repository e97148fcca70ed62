/*
 * Supplies signal type 11, an app set ID result, as a future whose path is chosen by flags read on
 * each fetchSignal call. When the signal is off or suppressed, or no task is available, it returns
 * a future of an AppSetIdResult with a null id and -1. Otherwise an AppSet task is turned into a
 * future and mapped through AppSetIdMapper. That future may be bounded by a timeout on the
 * scheduled executor, and is then given an AppSetIdFallback on the task executor. The task comes
 * either from this instance's AppSetIdClient or from the shared AppSetTaskCache.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.internal.ads.luJu_2;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppSetIdSignal implements SignalProvider {
    public AppSetIdClient appSetIdClient;
    public final Context context;
    public final SignalConfig config;
    public final ScheduledExecutorService scheduledExecutor;
    public final ListeningExecutorService taskExecutor;
    public AppSetIdSignal(Context context2, SignalConfig config2, ScheduledExecutorService scheduledExecutorService, ListeningExecutorService listeningExecutorService) {
        // The client is created only when the shared-task flag is off at construction time;
        // otherwise the field stays null.
        if (!((Boolean) zzba.zzc().e0nA(Flags.appSetIdFromSharedTask))) {
            this.appSetIdClient = AppSet.getClient(context2);
        }
        this.context = context2;
        this.config = config2;
        this.scheduledExecutor = scheduledExecutorService;
        this.taskExecutor = listeningExecutorService;
    }
    @Override
    public final int signalType() {
        return 11;
    }
    @Override
    public final ExecutableFuture fetchSignal() {
        if (!((Boolean) zzba.zzc().e0nA(Flags.appSetIdSignalEnabled)) || ((Boolean) zzba.zzc().e0nA(Flags.appSetIdSignalSuppressed))) {
            return zuehF_2.ZM7k(new AppSetIdResult((String) null, -1));
        }
        // Without the fallback flag, the client's task is mapped with DirectAppSetIdMapper, and no
        // timeout or fallback is added.
        if (!((Boolean) zzba.zzc().e0nA(Flags.appSetIdWithFallback))) {
            return zuehF_2.EG0Bxd(luJu_2.e0nA(this.appSetIdClient.getAppSetIdInfo()), DirectAppSetIdMapper.INSTANCE, rdQ_2.b);
        }
        Task appSetIdTask;
        if (((Boolean) zzba.zzc().e0nA(Flags.appSetIdFromSharedTask))) {
            // The cache is initialised before its task is read, and the read happens under
            // AppSetTaskCache.LOCK, so it sees the task field as set by other threads holding that
            // lock.
            AppSetTaskCache.init(this.context, false);
            synchronized (AppSetTaskCache.LOCK) {
                appSetIdTask = AppSetTaskCache.task;
            }
        } else {
            appSetIdTask = this.appSetIdClient.getAppSetIdInfo();
        }
        // A missing shared task gives the same null-id, -1 result as the disabled case.
        if (appSetIdTask == null) {
            return zuehF_2.ZM7k(new AppSetIdResult((String) null, -1));
        }
        ExecutableFuture future = zuehF_2.QZu(luJu_2.e0nA(appSetIdTask), AppSetIdMapper.INSTANCE, rdQ_2.b);
        // The timeout length is read from the appSetIdTimeoutMs flag as a Long and applied in
        // milliseconds.
        if (((Boolean) zzba.zzc().e0nA(Flags.appSetIdTimeoutEnabled))) {
            future = zuehF_2.r6S(future, ((Long) zzba.zzc().e0nA(Flags.appSetIdTimeoutMs)).longValue(), TimeUnit.MILLISECONDS, this.scheduledExecutor);
        }
        // Exception.class and an AppSetIdFallback built from this provider are passed together
        // with taskExecutor, so the fallback has access to this instance's context, config and
        // executors.
        return zuehF_2.XRJkd(future, Exception.class, new AppSetIdFallback(this), this.taskExecutor);
    }
}
