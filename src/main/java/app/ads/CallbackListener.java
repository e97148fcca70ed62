/*
 * Binder-style interface for pushing results back to a caller: a zze value, an AdService callback
 * or an integer code, each of which may fail with RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface CallbackListener extends IInterface {

    void setAdListener(zze adSize) throws RemoteException;

    void setCallback(AdService adResult) throws RemoteException;

    void setErrorCode(int i) throws RemoteException;
}
