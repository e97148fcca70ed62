/*
 * Future base whose wait, query and listener methods all forward to the delegate of a
 * DelegateFuture. Each method casts this to DelegateFuture, so a subclass that is not one fails
 * with ClassCastException on first use.
 */
package app.ads;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingFuture extends BaseBuilder implements PooledObject, Future {

    public ForwardingFuture() {
        super(4);
    }

    /**
     * Registration goes straight to the delegate, so the listener fires when the delegate
     * completes.
     */
    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        ((DelegateFuture) this).delegate.addListener(runnable, executor);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return ((DelegateFuture) this).delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return ((DelegateFuture) this).delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return ((DelegateFuture) this).delegate.isDone();
    }

    /**
     * Timeout and interruption behave exactly as in the delegate's timed get.
     */
    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return ((DelegateFuture) this).delegate.get(j, timeUnit);
    }

}
