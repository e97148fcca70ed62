/*
 * Client-side binder proxy that marshals each call as a parcel holding one ad unit id string and
 * sends it under a fixed transaction code. Code 1 returns a settings object, codes 2 and 4 return
 * flags, and code 3 returns an ad service. Returned binders become local interfaces when the
 * service object lives in the same process, and are otherwise wrapped in a further proxy. Each
 * response parcel is recycled once it has been read.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.measurement.StringTable;

public final class AdServiceProxy2 extends BinderProxyBase implements AdServiceBinder {

    public AdServiceProxy2(IBinder binder) {
        super(binder, StringTable.StringDecoder.decodeString(""));
    }

    @Override
    public final AdServiceInterface getAdService(String adUnitId) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(adUnitId);
        Parcel response = transactForResult(3, request);
        IBinder binder = response.readStrongBinder();
        // Reading the field makes sure the stub class is initialized.
        int state = AdServiceStub.state;
        AdServiceInterface result;
        // A null binder in the reply yields null rather than a proxy.
        if (binder == null) {
            result = null;
        } else {
            IInterface local = binder.queryLocalInterface(StringTable.StringDecoder.decodeString(""));
            // queryLocalInterface returns the object itself when caller and service share a
            // process, avoiding a binder round trip. Otherwise a new AdServiceProxy wraps the
            // remote binder.
            result = local instanceof AdServiceInterface ? (AdServiceInterface) local : new AdServiceProxy(binder);
        }
        response.recycle();
        return result;
    }

    @Override
    public final boolean isEnabled(String adUnitId) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(adUnitId);
        Parcel response = transactForResult(4, request);
        ClassLoader classLoader = BinderUtils.classLoader;
        // Booleans travel as ints, so any nonzero value reads as true.
        boolean result = response.readInt() != 0;
        response.recycle();
        return result;
    }

    @Override
    public final boolean isAllowed(String adUnitId) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(adUnitId);
        Parcel response = transactForResult(2, request);
        ClassLoader classLoader = BinderUtils.classLoader;
        boolean result = response.readInt() != 0;
        response.recycle();
        return result;
    }

    @Override
    public final AdSettings getSettings(String adUnitId) throws RemoteException {
        Parcel request = obtainParcel();
        request.writeString(adUnitId);
        Parcel response = transactForResult(1, request);
        IBinder binder = response.readStrongBinder();
        AdSettings result;
        if (binder == null) {
            result = null;
        } else {
            IInterface local = binder.queryLocalInterface(StringTable.StringDecoder.decodeString(""));
            result = local instanceof AdSettings ? (AdSettings) local : new AdSettingsProxy(binder);
        }
        response.recycle();
        return result;
    }
}
