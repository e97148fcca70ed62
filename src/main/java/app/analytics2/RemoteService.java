/*
 * Binder interface with one remote call that sends a Bundle and returns a Bundle, and that may
 * fail with RemoteException.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    Bundle sendBundle(Bundle bundle) throws RemoteException;
}
