/*
 * Async catching transform. When the input future fails with the given exception type, the
 * fallback produces a replacement future, and that future is attached as the result.
 */
package app.ads;

import app.measurement.StringTable;

public final class ExceptionHandlingTransform extends CatchingTransform {

    public ExceptionHandlingTransform(ExecutableFuture executableFuture, Class cls, AsyncFallback fallback) {
        super(executableFuture, cls, fallback);
    }

    @Override
    public final void transformResult(Object obj) {
        attachFuture((ExecutableFuture) obj);
    }

    @Override
    public final Object transformException(Object obj, Throwable th) throws Exception {
        AsyncFallback fallback = (AsyncFallback) obj;
        ExecutableFuture onError = fallback.apply(th);
        // A null future from the fallback is rejected with a message built with the fallback.
        NullChecks.checkNotNullWithMessage(onError, StringTable.StringDecoder.decodeString(""), fallback);
        return onError;
    }
}
