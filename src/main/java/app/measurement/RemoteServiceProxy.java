/*
 * Client side of a Binder interface to a measurement service. Each method packs its arguments into
 * a request Parcel from obtainRequest, in the order the receiving side reads them, and sends it
 * under a fixed transaction code. Calls made with transact read nothing back. Calls made with
 * transactForResult read one value or one typed list from the reply Parcel and recycle it before
 * returning. Argument order and codes form the wire contract, so changing either one breaks the
 * other side.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.analytics2.BinderProxy;
import app.analytics2.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

public final class RemoteServiceProxy extends BinderProxy implements IMeasurementService {
    public RemoteServiceProxy(IBinder binder) {
        super(binder, StringDecoder.decodeString(""));
    }

    @Override
    public final void clearData(Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, action);
        // Code 18 sends only the listener, and no reply data is read.
        this.transact(18, request);
    }

    @Override
    public final byte[] fetchConfigBytes(EventRecord2 event, String appId) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, event);
        request.writeString(appId);
        // The event is written before appId. The reply carries a raw byte array, which
        // createByteArray copies out before the reply is recycled.
        Parcel reply = this.transactForResult(9, request);
        byte[] bytes = reply.createByteArray();
        reply.recycle();
        return bytes;
    }

    @Override
    public final String getAppInstanceId(Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, action);
        // The reply holds a single string, possibly null, which is read before the parcel is
        // recycled.
        Parcel reply = this.transactForResult(11, request);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final void logEventToService(long timestamp, String first, String second, String third) throws RemoteException {
        Parcel request = this.obtainRequest();
        // The timestamp goes first, then the three strings in parameter order, because the service
        // reads them by position.
        request.writeLong(timestamp);
        request.writeString(first);
        request.writeString(second);
        request.writeString(third);
        this.transact(10, request);
    }

    @Override
    public final void registerListener(ParcelableRequestData data, Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        // Request data precedes the listener; swapping them would misalign the parcel on the
        // receiving side.
        ParcelUtils.writeParcelable(request, data);
        ParcelUtils.writeParcelable(request, action);
        this.transact(12, request);
    }

    @Override
    public final void resetData(Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, action);
        this.transact(4, request);
    }

    @Override
    public final void sendConfigRequest(EventRecord2 event, Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, event);
        ParcelUtils.writeParcelable(request, action);
        this.transact(1, request);
    }

    @Override
    public final void setConsent(ParcelableValue value, Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, value);
        ParcelUtils.writeParcelable(request, action);
        this.transact(2, request);
    }

    @Override
    public final void startSession(Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, action);
        this.transact(20, request);
    }

    @Override
    public final void disconnectListener(Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, action);
        this.transact(6, request);
    }

    @Override
    public final void uploadBundle(Bundle bundle, Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        ParcelUtils.writeParcelable(request, bundle);
        ParcelUtils.writeParcelable(request, action);
        this.transact(19, request);
    }

    @Override
    public final List queryConditionalProperties(String origin, String propertyName, Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        request.writeString(origin);
        request.writeString(propertyName);
        ParcelUtils.writeParcelable(request, action);
        Parcel reply = this.transactForResult(16, request);
        // The list is rebuilt with ParcelableRequestData.CREATOR. A reply whose length marker is
        // negative yields null rather than an empty list.
        ArrayList list = reply.createTypedArrayList(ParcelableRequestData.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List queryConditionalPropertiesByName(String packageName, String origin, String propertyName) throws RemoteException {
        Parcel request = this.obtainRequest();
        request.writeString(null);
        request.writeString(origin);
        request.writeString(propertyName);
        Parcel reply = this.transactForResult(17, request);
        ArrayList list = reply.createTypedArrayList(ParcelableRequestData.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List queryUserProperties(String packageName, String origin, String propertyName, boolean includeAll) throws RemoteException {
        Parcel request = this.obtainRequest();
        request.writeString(null);
        request.writeString(origin);
        request.writeString(propertyName);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The boolean travels as an int written with writeInt, 1 for true and 0 for false.
        request.writeInt(includeAll ? 1 : 0);
        Parcel reply = this.transactForResult(15, request);
        // Entries are rebuilt with ParcelableValue.CREATOR, whereas the conditional-property
        // queries use ParcelableRequestData.
        ArrayList list = reply.createTypedArrayList(ParcelableValue.CREATOR);
        reply.recycle();
        return list;
    }

    @Override
    public final List queryUserPropertiesByName(String origin, String propertyName, boolean includeAll, Action action) throws RemoteException {
        Parcel request = this.obtainRequest();
        request.writeString(origin);
        request.writeString(propertyName);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // Here the flag comes before the listener, which is written last; this layout is what sets
        // code 14 apart from code 15.
        request.writeInt(includeAll ? 1 : 0);
        ParcelUtils.writeParcelable(request, action);
        Parcel reply = this.transactForResult(14, request);
        ArrayList list = reply.createTypedArrayList(ParcelableValue.CREATOR);
        reply.recycle();
        return list;
    }
}
