/*
 * Pairs a Throwable with another coroutine context and forwards fold, get, plus and minusKey
 * unchanged to that delegate. The exception is reachable only through its public field and takes
 * no part in lookups. Because plus and minusKey return the delegate's own results, the exception
 * does not carry into any context derived from this one.
 */
package app.coroutine;

import app.function.FoldOperation;

import kotlin.coroutines.CoroutineContext;

public final class FailedCoroutineContext implements CoroutineContext {
    public final CoroutineContext delegate;

    public FailedCoroutineContext(Throwable exception, CoroutineContext delegate) {
        this.exception = exception;
        this.delegate = delegate;
    }

    public final Throwable exception;

    @Override
    public final <R> R fold(R initial, FoldOperation<? super R, ? super Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }

    @Override
    public final CoroutineContext minusKey(Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public final <E extends Element> E get(Key<E> key) {
        return delegate.get(key);
    }
}
