/*
 * Client-side Binder proxy: each call takes a parcel from the base, writes its arguments and
 * passes it to invokeRemote under a transaction code from 2 to 7, with a fixed interface
 * descriptor given to the base.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceInterfaceProxy extends BinderProxyBase implements ServiceInterface {
   public ServiceInterfaceProxy(IBinder iBinder) {
      super(iBinder, Strings.Strings.decode(""));
   }

   @Override
   public final void sendString(AdSessionHandle.IObjectWrapper iObjectWrapper) throws RemoteException {
      Parcel data = this.obtainParcel();
      BinderUtils.writeBinder(data, iObjectWrapper);
      data.writeString(Strings.Strings.decode(""));
      this.invokeRemote(2, data);
   }

   @Override
   public final void sendInt(int i) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(i);
      this.invokeRemote(7, data);
   }

   @Override
   public final void sendZero(int i) throws RemoteException {
      // The argument is ignored and 0 is always written.
      Parcel data = this.obtainParcel();
      data.writeInt(0);
      this.invokeRemote(6, data);
   }

   @Override
   public final void sendNullArray() throws RemoteException {
      Parcel data = this.obtainParcel();
      // A null array is written as length -1, which Parcel reads back as null.
      data.writeIntArray(null);
      this.invokeRemote(4, data);
   }

   @Override
   public final void sendBytes(byte[] bytes) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeByteArray(bytes);
      this.invokeRemote(5, data);
   }

   @Override
   public final void sendEmpty() throws RemoteException {
      // No arguments are written beyond what obtainParcel puts in.
      this.invokeRemote(3, this.obtainParcel());
   }
}
