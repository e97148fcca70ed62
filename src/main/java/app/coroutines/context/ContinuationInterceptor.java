/*
 * Context element that wraps continuations and later releases the wrapped ones. Key2.key is the
 * single shared key it is stored under.
 */
package app.coroutines.context;

import kotlin.coroutines.CoroutineContext;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    /**
     * Always 0, since initDefaultFlag returns a constant.
     */
    int DEFAULT_FLAG = initDefaultFlag();

    static int initDefaultFlag() {
        return 0;
    }

    <T> Continuation2<T> interceptContinuation(Continuation2<? super T> continuation);

    void releaseInterceptedContinuation(Continuation2<?> continuation);

    final class Key2 implements CoroutineContext.Key<ContinuationInterceptor> {
        public static final Key2 key = new Key2();
    }
}
