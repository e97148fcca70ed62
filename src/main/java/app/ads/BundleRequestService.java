/*
 * Binder interface with three remote calls: two send a request Bundle and get signals back through
 * a ServiceInterface2 callback, and one loads a native ad by id.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleRequestService extends IInterface {
    void requestBannerSignals(Bundle requestData, ServiceInterface2 signalsCallback) throws RemoteException;
    void requestSignals(Bundle requestData, ServiceInterface2 signalsCallback) throws RemoteException;
    void loadNativeAd(String id, Bundle request, ServiceInterface2 adCallback) throws RemoteException;

}
