/*
 * Performs the remote call behind RemoteClient.request. It writes an optional ListResult into a
 * parcel, sends it to the connected service, then completes the task.
 */
package app.remote.client;

import app.binder.BaseProxy;
import app.binder.ParcelHelper;

import app.rpc.BaseConnectionClient;
import app.rpc.ListResult;

import app.playservices.internal.AppContextFactory;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class ParcelRequest implements AppContextFactory {
  public final Object listResult;
  
  public ParcelRequest(Object listResult) {
    this.listResult = listResult;
  }
  
  @Override
  public final void accept(Object client, Object completionSource) throws RemoteException {
    // The client must be a GetServiceRequest and the second argument a TaskCompletionSource; other
    // types throw ClassCastException.
    ListResult listResult = (ListResult)this.listResult;
    BaseConnectionClient connectionClient = (GetServiceRequest)client;
    TaskCompletionSource taskCompletionSource = (TaskCompletionSource)completionSource;
    ClientFactory clientFactory = RemoteClient.CLIENT_FACTORY;
    BaseProxy service = (ServiceProxy)connectionClient.getService();
    Objects.requireNonNull(service);
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(service.descriptor);
    int parcelFlags = ParcelHelper.FLAGS;
    // A leading 0 marks a null argument; a 1 is followed by the result's parcel data.
    if (listResult == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      listResult.writeToParcel(parcel, 0);
    } 
    try {
      // Flag 1 is IBinder's one-way flag and no reply parcel is passed, so the call does not wait
      // for the service. A RemoteException skips setResult and propagates to the caller.
      service.remote.transact(1, parcel, null, 1);
    } finally {
      parcel.recycle();
    } 
    taskCompletionSource.setResult(null);
  }
}
