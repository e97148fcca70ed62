/*
 * Client-side binder proxy. Each method takes a fresh parcel from obtainParcel, writes its
 * arguments in a fixed order and sends it with its own transaction code, from 3 to 8. The
 * receiving side must read the same codes and field order; changing either breaks the call.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.IObjectWrapper;

public final class RemoteAdsProxy extends BinderProxyBase implements RemoteAdsInterface
{
    public RemoteAdsProxy(IBinder binder)
    {
        super(binder, Strings.Strings.decode(""));
    }

    @Override
    public final void setMode(int mode) throws RemoteException
    {
        Parcel parcel = obtainParcel();
        parcel.writeInt(mode);
        transact(7, parcel);
    }

    @Override
    public final void sendEvent(IObjectWrapper context, String eventName) throws RemoteException
    {
        // The event call writes the wrapper, the event name and then an explicit null string; that
        // trailing slot is part of the code 8 layout.
        Parcel parcel = obtainParcel();
        BinderUtils.writeWrapper(parcel, context);
        parcel.writeString(eventName);
        parcel.writeString(null);
        transact(8, parcel);
    }

    @Override
    public final void setState(int state) throws RemoteException
    {
        Parcel parcel = obtainParcel();
        parcel.writeInt(state);
        transact(6, parcel);
    }

    @Override
    public final void clearIntArray() throws RemoteException
    {
        Parcel parcel = obtainParcel();
        // Parcel encodes a null int array as length -1, so code 4 always carries that marker.
        parcel.writeIntArray(null);
        transact(4, parcel);
    }

    @Override
    public final void setBytes(byte[] data) throws RemoteException
    {
        Parcel parcel = obtainParcel();
        parcel.writeByteArray(data);
        transact(5, parcel);
    }

    @Override
    public final void ping() throws RemoteException
    {
        // Code 3 sends no arguments of its own.
        Parcel parcel = obtainParcel();
        transact(3, parcel);
    }
}
