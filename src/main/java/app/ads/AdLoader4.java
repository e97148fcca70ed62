/*
 * Binder-style interface with one call that submits a zzbu request together with a wrapped object;
 * the call may fail with RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbu;

public interface AdLoader4 extends IInterface {
    void loadAd(zzbu request, AdSessionHandle.IObjectWrapper iObjectWrapper) throws RemoteException;
}
