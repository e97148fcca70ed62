/*
 * Routes load callbacks to whatever listener the ListenerHolder holds at the moment of the call,
 * so a replaced listener receives later callbacks. That listener must be a ForwardingAdListener,
 * or the cast throws ClassCastException.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class ListenerAdapter extends LoadCallback {

    public final ListenerHolder holder;

    public ListenerAdapter(ListenerHolder listener) {
        this.holder = listener;
    }

    @Override
    public final void onFailure(String message) throws RemoteException {
        ForwardingAdListener target = (ForwardingAdListener)this.holder.listener;
        // A failure reported by message alone is passed on with code 0.
        target.notifyFailure(0, message);
    }

    @Override
    public final void onError(zze error) throws RemoteException {
        ForwardingAdListener target = (ForwardingAdListener)this.holder.listener;
        target.notifyError(error);
    }

    @Override
    public final void onLoaded() throws RemoteException {
        ForwardingAdListener target = (ForwardingAdListener)this.holder.listener;
        target.notifyLoaded();
    }
}
