/*
 * Base executor whose tasks are all created as kVFp_2. Because AbstractExecutorService.submit
 * returns whatever newTaskFor built, every submit variant here can cast its result to
 * ExecutableFuture. Subclasses supply execute and the shutdown methods.
 */
package app.ads;

import com.google.android.gms.internal.ads.kVFp_2;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

public abstract class ListenableExecutorService extends AbstractExecutorService implements ListeningExecutorService
{
    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object value)
    {
        // A Runnable is adapted with Executors.callable, so the task yields value when it
        // completes.
        return new kVFp_2(Executors.callable(runnable, value));
    }

    @Override
    public final Future submit(Runnable runnable)
    {
        return (ExecutableFuture)super.submit(runnable);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable)
    {
        return new kVFp_2(callable);
    }

    @Override
    public final Future submit(Runnable runnable, Object t)
    {
        return (ExecutableFuture)super.submit(runnable, t);
    }

    @Override
    public final Future submit(Callable callable)
    {
        return (ExecutableFuture)super.submit(callable);
    }

    @Override
    public final ExecutableFuture submitListenableCallable(Callable callable)
    {
        // This cast, like the ones in the submit overloads, relies on both newTaskFor overloads
        // returning kVFp_2.
        return (ExecutableFuture)super.submit(callable);
    }

    @Override
    public final ExecutableFuture submitListenableRunnable(Runnable runnable)
    {
        return (ExecutableFuture)super.submit(runnable);
    }
}
