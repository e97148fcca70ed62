/*
 * Async step that asks a SignalService to collect signals for the stored payload and int. The
 * service comes from the ExecutorBundle's timeoutPolicy supplier, which is read again on each
 * apply, and its future is returned as is.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdvi;

public final class PoolFactory implements AsyncResponseHandler {
    public final ExecutorBundle config;
    public final ParcelPayload payload;
    public final int factory;

    public PoolFactory(ExecutorBundle executorBundle, ParcelPayload parcelPayload, int i) {
        this.config = executorBundle;
        this.payload = parcelPayload;
        this.factory = i;
    }

    @Override
    public final ExecutableFuture apply(Object obj) {
        ExecutorBundle executorBundle = this.config;
        ParcelPayload parcelPayload = this.payload;
        int i = this.factory;
        // The input must be a zzdvi, or the cast throws ClassCastException.
        zzdvi request = (zzdvi) obj;
        return ((SignalService) executorBundle.timeoutPolicy.get()).collectSignals(parcelPayload, i);
    }
}
