/*
 * Wraps an IBinder and an interface descriptor to make synchronous Binder calls. obtainRequest
 * returns a Parcel already stamped with the descriptor, and transact or transactForResult sends it
 * and then recycles it.
 */
package app.analytics2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
	public final IBinder binder;
	public final String descriptor;
	
	/**
	 * The caller owns the returned reply Parcel and must recycle it. The request Parcel is
	 * recycled in every case, and readException rethrows any exception the remote side wrote into
	 * the reply.
	 */
	public final Parcel transactForResult(int code, Parcel data) throws RemoteException {
       Parcel result = Parcel.obtain();
       try {
           binder.transact(code, data, result, 0);
           result.readException();
       } catch (RuntimeException ex) {
           result.recycle();
           throw ex;
       } finally {
           data.recycle();
       }
       return result;
   }
	
	public final Parcel obtainRequest() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}
	
	public final void transact(int code, Parcel data) throws RemoteException {
       Parcel result = Parcel.obtain();
       try {
           binder.transact(code, data, result, 0);
           result.readException();
       } finally {
           data.recycle();
           result.recycle();
       }
   }
	
	public BinderProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}
	
	@Override
	public final IBinder asBinder() {
	    return binder;
	}
}
