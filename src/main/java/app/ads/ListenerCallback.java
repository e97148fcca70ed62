package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Forwards binder callbacks to the listener of a {@link ListenerHolder} and
 * stores a received {@link AdResponse} in a {@link ServerSignalLoader}.
 */
public final class ListenerCallback extends AdListenerStub {

    public final ServerSignalLoader session;
    public final ListenerHolder holder;

    public ListenerCallback(final ServerSignalLoader session, final ListenerHolder holder) {
        super();
        this.session = session;
        this.holder = holder;
    }

    @Override
    public void forwardMessage(final String extras) throws RemoteException {
        ((ForwardingAdListener) this.holder.listener).reportFailure(0, extras);
    }

    @Override
    public void zzf(final zze error) throws RemoteException {
        ((ForwardingAdListener) this.holder.listener).reportError(error);
    }

    /** Stores the response in the session, then notifies the listener. */
    @Override
    public void onResponse(final AdResponse response) throws RemoteException {
        this.session.adResponse = response;
        ((ForwardingAdListener) this.holder.listener).zzo();
    }
}
