/*
 * Provides a shared no-op continuation: resumeWith discards every result, success or failure, and
 * getContext reports the empty coroutine context.
 */
package app.coroutine;

import app.coroutines.context.Continuation2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A continuation that ignores every result and runs in the {@link EmptyCoroutineContext}.
 */
public final class EmptyContinuation implements Continuation2<Object> {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final void resumeWith(Object result) {
    }

    @Override
    public final CoroutineContext getContext() {
        // EMPTY_CONTEXT is initialized after INSTANCE, but it is read only when getContext is
        // called, so ordinary calls see it set.
        return EMPTY_CONTEXT;
    }

    public static final EmptyCoroutineContext EMPTY_CONTEXT = EmptyCoroutineContext.INSTANCE;
}
