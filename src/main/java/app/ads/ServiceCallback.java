package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface with two remote calls, one delivering a string message and one signalling
 * readiness, both able to throw RemoteException.
 */
public interface ServiceCallback extends IInterface {

    public abstract void onMessage(String str) throws RemoteException;

    public abstract void onReady() throws RemoteException;
}
