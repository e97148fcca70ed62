/*
 * Supplies signal type 30 by submitting work to the given executor, with access to an extras
 * Bundle that may be null.
 */
package app.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class BundleSignal implements SignalProvider {
    public final ListeningExecutorService executor;
    @Nullable
    public final Bundle extras;
    public BundleSignal(ListeningExecutorService listeningExecutorService, @Nullable Bundle bundle) {
        this.executor = listeningExecutorService;
        this.extras = bundle;
    }
    @Override
    public final int signalType() {
        return 30;
    }
    @Override
    public final ExecutableFuture fetchSignal() {
        // The work runs on the executor rather than on the caller's thread; IndexedTask receives
        // this provider and the selector 2.
        return this.executor.submitListenableCallable(new IndexedTask(this, 2));
    }
}
