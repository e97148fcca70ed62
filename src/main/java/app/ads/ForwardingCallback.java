/*
 * Relays three binder callbacks to the holder's listener, cast to ForwardingAdListener at each
 * call, so whichever listener is current at call time receives them. A plain message becomes a
 * failure report with code 0.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Forwards incoming binder calls to the listener of a {@link ListenerHolder}.
 */
public final class ForwardingCallback extends ForwardingStubBase {

    public final ListenerHolder holder;

    public ForwardingCallback(final ListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void forwardMessage(final String message) throws RemoteException {
        ((ForwardingAdListener) this.holder.listener).reportFailure(0, message);
    }

    @Override
    public void zzf(final zze error) throws RemoteException {
        ((ForwardingAdListener) this.holder.listener).reportError(error);
    }

    @Override
    public void zzg() throws RemoteException {
        ((ForwardingAdListener) this.holder.listener).zzo();
    }
}
