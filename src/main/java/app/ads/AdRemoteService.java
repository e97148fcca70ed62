/*
 * Binder-style remote interface; both requests reply through a RemoteFileApi callback and may
 * throw RemoteException across the process boundary.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdRemoteService extends IInterface {
    void fetchAdConfig(AdResponseInfo info, RemoteFileApi callback) throws RemoteException;
    void loadAdRequest(ParcelPayload payload, RemoteFileApi callback) throws RemoteException;
}
