/*
 * Binder interface that checks a wrapped object and returns a boolean verdict.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultChecker extends IInterface {
    boolean check(AdSessionHandle.ObjectWrapper objectWrapper) throws RemoteException;
}
