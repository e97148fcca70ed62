/*
 * Binder interface whose single call builds a RemoteAdapter from a wrapped object and an
 * AdapterCreator.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdCreatorRemote extends IInterface {
   RemoteAdapter createAdapter(app.ads.IObjectWrapper objectWrapper, AdapterCreator adapterCreator) throws RemoteException;
}
