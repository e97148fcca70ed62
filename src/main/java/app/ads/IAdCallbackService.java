/*
 * Callback interface for ad events: loaded details as a zze, a named event string, a
 * ConnectionStatus, or an AdSessionHandle.WrappedObject.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface IAdCallbackService extends IInterface {
    void onAdLoaded(zze details) throws RemoteException;

    void onEvent(String event) throws RemoteException;

    void onStatus(ConnectionStatus connectionStatus) throws RemoteException;

    void onWrapper(AdSessionHandle.WrappedObject wrapper) throws RemoteException;
}
