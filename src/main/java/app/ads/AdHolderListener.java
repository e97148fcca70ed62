/*
 * Relays ad-side callbacks to a ForwardingAdListener kept in a ListenerHolder. Status and view
 * callbacks first store their value on the shared AdLoader5 and then call refresh, so the listener
 * sees the new state when it redraws. Message and error callbacks skip the holder and go straight
 * to the listener, and messages always carry code 0.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zze;

public final class AdHolderListener extends AdListenerBase {
    public final AdLoader5 adHolder;
    public final ListenerHolder listenerHolder;

    public AdHolderListener(AdLoader5 adLoader5, ListenerHolder listenerHolder) {
        super();
        this.adHolder = adLoader5;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void onStatusChanged(ConnectionStatus connectionStatus) throws RemoteException {
        // The status is stored in the field named adView before refresh runs, because refresh
        // reads the holder's current state.
        this.adHolder.adView = connectionStatus;
        ((ForwardingAdListener) this.listenerHolder.listener).refresh();
    }

    @Override
    public final void onMessage(String str) throws RemoteException {
        ((ForwardingAdListener) this.listenerHolder.listener).sendMessage(0, str);
    }

    @Override
    public final void onError(zze error) throws RemoteException {
        ((ForwardingAdListener) this.listenerHolder.listener).sendError(error);
    }

    @Override
    public final void onViewLoaded(AdSessionHandle.IObjectWrapper iObjectWrapper) throws RemoteException {
        // The unwrapped object is cast to View. An object of any other type throws
        // ClassCastException before refresh is reached.
        this.adHolder.view = (View) AdSessionHandle.ObjectWrapperImpl.unwrap(iObjectWrapper);
        ((ForwardingAdListener) this.listenerHolder.listener).refresh();
    }
}
