/*
 * Binder interface for controlling an ad callback: start, stop, pause and resume, plus setting an
 * event listener. Every call may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallbackInterface extends IInterface {
    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setEventListener(zze event) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;
}
