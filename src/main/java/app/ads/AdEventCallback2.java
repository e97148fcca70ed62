/*
 * Binder interface for ad events: a client handle, an integer error code, or a result info object.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventCallback2 extends IInterface {
    void onEvent(ClientInterface client) throws RemoteException;

    void onError(int i) throws RemoteException;

    void onResult(zze info) throws RemoteException;
}
