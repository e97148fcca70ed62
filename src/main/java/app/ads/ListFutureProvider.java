/*
 * Signal provider of type 48 that produces its value by submitting a task to the signal executor
 * and returning the resulting future.
 */
package app.ads;

import java.util.List;

public final class ListFutureProvider implements SignalProvider {
    public final SignalExecutorService executor;
    public final List items;

    public ListFutureProvider(SignalExecutorService executor, List items) {
        this.executor = executor;
        this.items = items;
    }

    @Override
    public final int getType() {
        return 48;
    }

    @Override
    public final ExecutableFuture produce() {
        // Uses variant 6 of SignalCallable, with this provider as its source.
        return this.executor.submitListenableCallable(new SignalCallable(this, 6));
    }
}
