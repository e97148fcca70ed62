/*
 * Future that waits on an input future. When run, it applies applyTransform to a stored input
 * value and the input's result, then passes the output to setResultValue. Cancellation of the
 * input, execution exceptions, runtime exceptions and errors are routed to superclass methods
 * instead of the transform. Both fields are cleared once used, and b clears them as well, so
 * neither the input nor the value stays referenced afterwards.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.annotation.CheckForNull;

public abstract class TransformingFuture extends com.google.android.gms.internal.ads.ew_2 implements Runnable {
    /**
     * Both arguments must be non-null; otherwise requireNonNull throws NullPointerException before
     * any field is set.
     */
    public TransformingFuture(ExecutableFuture inputFuture, Object inputValue) {
        Objects.requireNonNull(inputFuture);
        this.inputFuture = inputFuture;
        Objects.requireNonNull(inputValue);
        this.inputValue = inputValue;
    }

    public abstract Object applyTransform(Object obj, Object obj2) throws Exception;

    @Override
    @CheckForNull
    public final String oz() {
        // With a non-null input value, the description is the wrapped future text plus the value,
        // and the superclass description is ignored. Otherwise it is the future text followed by
        // the superclass description, or null when the superclass returns null.
        final String future;
        ExecutableFuture inputFuture = this.inputFuture;
        Object inputValue = this.inputValue;
        String oz = super.oz();
        if (inputFuture != null) {
            String description = inputFuture.toString();
            future = StringWraps.wrap("", new StringBuilder(), description, "");
        } else {
            future = "";
        }
        if (inputValue != null) {
            String value = inputValue.toString();
            return StringWraps.wrap("", StringBuilders.of(future), value, "");
        }
        if (oz != null) {
            return future.concat(oz);
        }
        return null;
    }

    @Override
    public final void run() {
        final ExecutableFuture inputFuture = this.inputFuture;
        final Object inputValue = this.inputValue;
        // Does nothing when R is an Adm_2 or either field is null. For example, a second run after
        // the fields have been cleared exits here.
        if (R instanceof com.google.android.gms.internal.ads.Adm_2 | inputFuture == null | inputValue == null) return;
        // inputFuture is cleared before its result is read, so a re-entrant run hits the null
        // check above and exits.
        this.inputFuture = null;

        if (inputFuture.isCancelled()) {
            // A cancelled input is passed to QZu instead of having its result read.
            QZu(inputFuture);
            return;
        }

        final Object result;
        try {
            result = com.google.android.gms.internal.ads.zuehF_2.YQutwv(inputFuture);
        } catch (final CancellationException e) {
            // Cancellation seen while reading the result cancels this future with
            // mayInterruptIfRunning false.
            cancel(false);
            return;
        } catch (ExecutionException e) {
            // The unwrapped cause, not the ExecutionException wrapper, is passed to ANYI.
            ANYI(e.getCause());
            return;
        } catch (RuntimeException re) {
            ANYI(re);
            return;
        } catch (Error err) {
            ANYI(err);
            return;
        }

        final Object transformedValue;
        try {
            transformedValue = applyTransform(inputValue, result);
        } catch (Throwable t) {
            try {
                // Any throwable from the transform goes through rethrowIfFatal before it reaches
                // ANYI. The finally block clears inputValue even when rethrowIfFatal throws.
                ListFilterUtil.rethrowIfFatal(t);
                ANYI(t);
            } finally {
                this.inputValue = null;
            }
            return;
        }
        // inputValue is cleared before setResultValue, so the value is not held after this future
        // completes.
        this.inputValue = null;
        setResultValue(transformedValue);
    }

    public abstract void setResultValue(Object transformedValue);

    @Override
    public final void b() {
        // EG0Bxd gets inputFuture before both fields are cleared.
        EG0Bxd(this.inputFuture);
        this.inputFuture = null;
        this.inputValue = null;
    }

    public static final int INITIAL_STATE = 0;
    @CheckForNull
    public ExecutableFuture inputFuture;
    @CheckForNull
    public Object inputValue;
}
