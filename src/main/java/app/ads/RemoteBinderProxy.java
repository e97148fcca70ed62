/*
 * A client-side Binder proxy that makes one call with transaction code 1. The call carries a
 * wrapped object, a name, a parcelable request and the fixed number 230500000, and returns the
 * binder read from the reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteBinderProxy extends BinderProxyBase {
   public RemoteBinderProxy(IBinder binder) {
      super(binder, StringTable.StringDecoder.decodeString(""));
   }

   public final IBinder invokeRemote(ObjectWrappers.WrappedObject wrapper, String name, ParcelableRequest request, int clientVersion) throws RemoteException {
      Parcel data = this.obtainParcel();
      BinderUtils.writeParcelable(data, wrapper);
      data.writeString(name);
      BinderUtils.writeParcelable(data, request);
      data.writeInt(230500000);
      Parcel reply = this.transact(1, data);
      IBinder binder = reply.readStrongBinder();
      // The reply is recycled only after the binder has been read from it, because a recycled
      // Parcel must not be read.
      reply.recycle();
      return binder;
   }
}
