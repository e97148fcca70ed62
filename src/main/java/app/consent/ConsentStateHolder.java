/*
 * Holds consent state shared across threads. result and pendingError are AtomicReferences that
 * start as null, so each can be read or swapped atomically. cache and executor are kept as passed
 * in.
 */
package app.consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

// Класс отвечает за хранение состояния согласия
public final class ConsentStateHolder {
    public final AtomicReference result;
    public final AtomicReference pendingError;
    public final Provider2 cache;
    public final Executor executor;

    public ConsentStateHolder(Provider2 provider, Executor executor) {
        this.result = new AtomicReference<>();
        this.pendingError = new AtomicReference<>();
        this.cache = provider;
        this.executor = executor;
    }
}
