/*
 * Callback that carries a coroutine context and receives a resumption result.
 */
package app.coroutines.context;

import kotlin.coroutines.CoroutineContext;

public interface Continuation2<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
