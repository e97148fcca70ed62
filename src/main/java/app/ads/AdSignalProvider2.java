/*
 * Supplies a type 1 signal. When the string flag passes the e0nA.ZM7k check, or the shared started
 * flag is already set, or the holder is not finished, collect returns the ZM7k wrapping of a
 * BundleWriter over a new Bundle. Otherwise it marks started and submits an AdSignalCallable to
 * the executor.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;

public final class AdSignalProvider2 implements SignalProvider {

    public final SignalExecutor executor;
    public final ConfigProvider signalsFactory;
    public final Holder2 holder;
    public final FlagStore flagStore;

    public AdSignalProvider2(SignalExecutor executor, ConfigProvider provider,
            Holder2 holder, FlagStore flags) {
        this.executor = executor;
        this.signalsFactory = provider;
        this.holder = holder;
        this.flagStore = flags;
    }

    @Override
    public final PooledObject collect() {
        String flag = (String) zzba.zzc().e0nA(AdsConstants.SIGNAL_STRING_FLAG);
        if (com.google.android.gms.internal.ads.e0nA.ZM7k(flag)
                || flagStore.started.get()
                || !holder.finished) {
            return com.google.android.gms.internal.ads.zuehF_2.ZM7k(new BundleWriter(new Bundle(), null));
        }
        // Setting started before submitting means a later collect sharing this FlagStore takes the
        // fallback branch instead of submitting a second callable.
        flagStore.started.set(true);
        return this.executor.submitListenableCallable(new AdSignalCallable(this));
    }

    @Override
    public final int getSignalType() {
        return 1;
    }
}
