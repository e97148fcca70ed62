/*
 * Future that is complete from the moment it is built and holds a fixed value. isDone always
 * returns true, cancel and isCancelled always return false, and both get methods return the value
 * without blocking. Listeners run at once on the executor they are given. EMPTY is a shared
 * instance whose value is null.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ImmediateFuture implements ExecutableFuture {
    public static final Logger logger = Logger.getLogger(ImmediateFuture.class.getName());
    public static final ImmediateFuture EMPTY = new ImmediateFuture(null);
    public final Object value;

    public ImmediateFuture(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean cancel(boolean z) {
        // Cancellation always fails, because the result is already set at construction.
        return false;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        Constants.Strings.get("");
        // A null executor throws NullPointerException before the runnable is handed anywhere.
        Objects.requireNonNull(executor, Constants.Strings.get(""));
        // A RuntimeException from the executor, such as a rejected task, is logged at SEVERE and
        // swallowed, so addListener itself does not throw it.
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            logger.logp(Level.SEVERE, Constants.Strings.get(""), Constants.Strings.get(""), StringUtils2.appendFormatted("", new StringBuilder(), String.valueOf(runnable), "", String.valueOf(executor)), e);
        }
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws ExecutionException {
        // The timeout is ignored because the value is already present. Only a null unit is
        // rejected, with NullPointerException.
        Objects.requireNonNull(timeUnit);
        return this.value;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    @Override
    public final String toString() {
        String superString = super.toString();
        String valueOf = String.valueOf(this.value);
        return Texts.Joiner.join("", Utils2.TextBuilder.format(superString), valueOf, "");
    }
}
