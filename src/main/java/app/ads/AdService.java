/*
 * Binder interface for an ad service: set its listener, mute it, fetch its video controller, and
 * initialize it with a wrapped object and a callback, each call possibly throwing RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;

public interface AdService extends IInterface {
    void setAdListener(zzdg listener) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    zzdn getVideoController() throws RemoteException;

    void initialize(AdSessionHandle.IObjectWrapper wrapper, AdCallbackInterface callback) throws RemoteException;
}
