/*
 * Callback set whose methods each hand an action to forEachListener: zzb passes the shared
 * CryptoHelper instance, and zze calls zzq on each listener after casting it to SignalListener.
 */
package app.ads;

import java.util.Set;

public final class CallbackBroadcaster extends CallbackSet {

    public CallbackBroadcaster(Set set) {
        super(set);
    }

    public final void zzb() {
        CryptoHelper updater = CryptoHelper.INSTANCE;
        forEachListener(updater);
    }

    public final void zze() {
        forEachListener(listener -> ((SignalListener) listener).zzq());
    }
}
