/*
 * Binder interface that receives an AdBinderInterface result and may throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteResultListener extends IInterface {
    void onResult(AdBinderInterface adBinder) throws RemoteException;
}
