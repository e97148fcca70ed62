/*
 * Callback interface that reports an ad load outcome to the caller: loaded details as a zze, a
 * numeric error code, or a plain readiness signal.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdServiceApi extends IInterface {
    void onAdLoaded(zze details) throws RemoteException;

    void onErrorCode(int code) throws RemoteException;

    void onReady() throws RemoteException;
}
