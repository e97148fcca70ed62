/*
 * Binder callback interface that receives one AdsServiceInterface result.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface IResultListener extends IInterface {
    void notifyResult(AdsServiceInterface response) throws RemoteException;
}
