/*
 * Signal provider with identifier 43 that returns a future of signal data. When two boolean
 * settings are both on, it starts from a completed null Task and transforms the result with
 * AppSetIdTransformer on the executor. It can also limit the wait with a timeout on the scheduler,
 * and then attaches an OrderedSeqSet handler for Exception. Otherwise it returns a future built
 * from AppSetIdSignal(null, -1).
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimedSignalProvider implements SignalProvider {

    public final SignalConfig signalConfig;
    public final ScheduledExecutorService scheduler;
    public final TaskExecutor executor;

    public TimedSignalProvider(SignalConfig config, ScheduledExecutorService scheduler, TaskExecutor executor) {
        this.signalConfig = config;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final ExecutableFuture zzb() {
        BooleanPreference ctxFlag = AdSettingsKt.timedSignalEnabled;
        if ((Boolean) zzba.zzc().e0nA(ctxFlag)) {
            BooleanPreference timingFlag = AdSettingsKt.timedSignalTaskEnabled;
            if ((Boolean) zzba.zzc().e0nA(timingFlag)) {
                ExecutableFuture withIds = com.google.android.gms.internal.ads.zuehF_2.QZu(
                        com.google.android.gms.internal.ads.luJu_2.e0nA(Tasks.forResult(null)),
                        AppSetIdTransformer.instance, executor);

                // Optionally bound the task by a configured timeout before falling back on failure.
                boolean useTimeout = ((Boolean) SignalTimeoutFlags.timeoutEnabled.getValue()).booleanValue();
                if (useTimeout) {
                    // The timeout length, in milliseconds, is read from its own flag only when the
                    // timeout flag is on.
                    long delayMs = ((Long) SignalTimeoutFlags.timeoutMs.getValue()).longValue();
                    TimeUnit millis = TimeUnit.MILLISECONDS;
                    withIds = com.google.android.gms.internal.ads.zuehF_2.r6S(withIds, delayMs,
                            millis, scheduler);
                }

                OrderedSeqSet arrangements = new OrderedSeqSet(this, 2);
                return com.google.android.gms.internal.ads.zuehF_2.XRJkd(withIds, Exception.class, arrangements, executor);
            }
        }
        // Used whenever either setting is off, with null and -1 as the default values.
        AppSetIdSignal settings = new AppSetIdSignal(null, -1);
        return com.google.android.gms.internal.ads.zuehF_2.ZM7k(settings);
    }

    @Override
    public final int zza() {
        return 43;
    }
}
