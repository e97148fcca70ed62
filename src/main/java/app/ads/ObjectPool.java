/*
 * Keeps a deque of futures made by submitting the factory to the executor, so a caller can take
 * one whose work has already been started. take first tops the deque up to one entry and then
 * removes its head. Both methods lock the pool instance.
 */
package app.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.concurrent.GuardedBy;

public final class ObjectPool {
    public final Callable factory;
    public final qj0 executor;
    @GuardedBy("this")
    public final LinkedBlockingDeque pool = new LinkedBlockingDeque();

    public ObjectPool(Callable call, qj0 svc) {
        this.factory = call;
        this.executor = svc;
    }

    public final synchronized ExecutableFuture take() {
        this.ensureCapacity(1);
        return (ExecutableFuture) this.pool.poll();
    }

    public final synchronized void ensureCapacity(int min) {
        // When the pool already holds min or more, needed is zero or negative and nothing is
        // submitted. For example, min 3 with size 1 submits 2 tasks.
        int needed = min - this.pool.size();

        for(int i = 0; i < needed; ++i) {
            this.pool.add(this.executor.submitListenableCallable(this.factory));
        }

    }
}
