/*
 * Type 23 signal provider that, on each collect call, submits a new SignalTaskCallable built from
 * itself and kind 1 to the executor and returns the submitted result.
 */
package app.ads;

public final class TaskSignalProvider implements SignalProvider {
    public final SignalExecutor executor;
    public final CacheStore cacheStore;

    public TaskSignalProvider(SignalExecutor executor, CacheStore watcher) {
        this.executor = executor;
        this.cacheStore = watcher;
    }

    @Override
    public final PooledObject collect() {
        return this.executor.submitListenableCallable(new SignalTaskCallable(this, 1));
    }

    @Override
    public final int getSignalType() {
        return 23;
    }
}
