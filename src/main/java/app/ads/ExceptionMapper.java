/*
 * Recovers a failed future by passing the caught Throwable to a Transformer and completing with
 * whatever it returns, through XRJkd.
 */
package app.ads;

public final class ExceptionMapper extends RecoveringFuture {
    public ExceptionMapper(ExecutableFuture executableFuture, Class cls, Transformer transformer) {
        super(executableFuture, cls, transformer);
    }

    @Override
    public final void complete(Object obj) {
        XRJkd(obj);
    }

    @Override
    public final Object recover(Object obj, Throwable th) throws Exception {
        return ((Transformer) obj).apply(th);
    }
}
