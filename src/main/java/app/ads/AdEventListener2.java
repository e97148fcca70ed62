/*
 * Binder listener for ad lifecycle events. It receives a loaded versioned service, metadata, an
 * integer error code, and click, open, close and impression notifications. Each call may fail with
 * RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener2 extends IInterface {

    void onAdLoaded(VersionedService service) throws RemoteException;
    void onAdMetadata(zze args) throws RemoteException;
    void onErrorCode(int errorCode) throws RemoteException;
    void onAdClicked() throws RemoteException;
    void onAdOpened() throws RemoteException;
    void onAdClosed() throws RemoteException;
    void onAdImpression() throws RemoteException;
}
