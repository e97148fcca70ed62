/*
 * Wraps a settable future from the ads library as an ExecutableFuture, forwarding listeners,
 * cancellation and reads to the delegate. setValue and setException return whether the delegate
 * accepted the result; a refused result is reported as an IllegalStateException through zzt.zzo()
 * rather than thrown.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CheckedSettableFuture implements ExecutableFuture {
    public final com.google.android.gms.internal.ads.qX_2 delegate = new com.google.android.gms.internal.ads.qX_2();

    /**
     * Reports but never throws; the input is returned unchanged so callers can pass it straight
     * back.
     */
    public static final boolean checkState(boolean z) {
        if (!z) {
            zzt.zzo().b(new IllegalStateException(Strings.Decoder.decodeString("")), Strings.Decoder.decodeString(""));
        }
        return z;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.zzc(runnable, executor);
    }

    @Override
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.R instanceof com.google.android.gms.internal.ads.Adm_2;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    public final boolean setException(Throwable th) {
        // Completion is attempted first; a false result is reported and then still returned to the
        // caller.
        boolean ANYI = this.delegate.ANYI(th);
        checkState(ANYI);
        return ANYI;
    }

    public final boolean setValue(@Nullable Object obj) {
        boolean XRJkd = this.delegate.XRJkd(obj);
        checkState(XRJkd);
        return XRJkd;
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
