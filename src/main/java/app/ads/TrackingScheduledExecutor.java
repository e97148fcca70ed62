/*
 * Scheduled executor that wraps every submitted task before handing it to the delegate. It returns
 * a TrackingScheduledFuture that pairs the wrapper with the delegate's future. One-shot tasks use
 * the kVFp_2 wrapper and periodic tasks the EbM_2 wrapper. The same delegate is also passed to the
 * DelegatingExecutorService base.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TrackingScheduledExecutor extends DelegatingExecutorService implements ScheduledExecutorService {

    public final ScheduledExecutorService delegate;

    public TrackingScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ScheduledFuture schedule(Runnable r, long delay, TimeUnit unit) {
        // Executors.callable turns the Runnable into a Callable that returns null, so both
        // one-shot overloads share one wrapper type.
        com.google.android.gms.internal.ads.kVFp_2 task = new com.google.android.gms.internal.ads.kVFp_2(Executors.callable(r, null));
        ScheduledFuture future = this.delegate.schedule(task, delay, unit);
        return new TrackingScheduledFuture(task, future);
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable r, long initialDelay, long period, TimeUnit unit) {
        // Periodic tasks keep the Runnable as it is, since a repeating run has no single result.
        com.google.android.gms.internal.ads.EbM_2 task = new com.google.android.gms.internal.ads.EbM_2(r);
        ScheduledFuture future = this.delegate.scheduleAtFixedRate(task, initialDelay, period, unit);
        return new TrackingScheduledFuture(task, future);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable r, long initialDelay, long delay, TimeUnit unit) {
        com.google.android.gms.internal.ads.EbM_2 task = new com.google.android.gms.internal.ads.EbM_2(r);
        ScheduledFuture future = this.delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);
        return new TrackingScheduledFuture(task, future);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        com.google.android.gms.internal.ads.kVFp_2 task = new com.google.android.gms.internal.ads.kVFp_2(callable);
        ScheduledFuture future = this.delegate.schedule(task, delay, unit);
        return new TrackingScheduledFuture(task, future);
    }
}
