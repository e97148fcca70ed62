/*
 * Passes its version straight through from another provider. On create, it runs the delegate's
 * future through an optional timed step and then through TimeoutFallback.HANDLER for Throwable.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutTaskProvider implements SignalProvider {
    public final SignalProvider delegate;
    public final long timeoutMillis;
    public final ScheduledExecutorService executor;

    public TimeoutTaskProvider(SignalProvider provider, long j, ScheduledExecutorService scheduledExecutorService) {
        this.delegate = provider;
        this.timeoutMillis = j;
        this.executor = scheduledExecutorService;
    }

    @Override
    public final int getVersion() {
        return this.delegate.getVersion();
    }

    @Override
    public final ExecutableFuture create() {
        ExecutableFuture future = this.delegate.create();
        long j = this.timeoutMillis;
        // A positive timeoutMillis sends the future through zuehF_2.r6S with that many
        // milliseconds on the scheduler; zero or a negative value uses the future directly. Both
        // paths then pass through zuehF_2.ANYI on rdQ_2.b.
        return com.google.android.gms.internal.ads.zuehF_2.ANYI(j > 0 ? com.google.android.gms.internal.ads.zuehF_2.r6S(future, j, TimeUnit.MILLISECONDS, this.executor) : future, Throwable.class, TimeoutFallback.HANDLER, com.google.android.gms.internal.ads.rdQ_2.b);
    }
}
