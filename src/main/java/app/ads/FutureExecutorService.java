/*
 * An ExecutorService that can also submit callables and runnables, returning a SubmittedTask for
 * each one.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface FutureExecutorService extends ExecutorService {
    <T> SubmittedTask submitListenableCallable(Callable<T> callable);

    SubmittedTask submitListenableRunnable(Runnable runnable);
}
