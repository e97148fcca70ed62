/*
 * Client-side binder stub for MeasurementService. Each call obtains a request parcel from
 * BinderProxy, writes its arguments in a fixed order and sends them under a fixed transaction
 * code. The receiving side tells calls apart by that code and reads fields by position, so each
 * method's code and write order must match that side exactly; reordering writes or reusing a code
 * would make it misread the data. Callbacks and remote objects travel as binders through
 * ParcelUtils.writeBinder, bundles through ParcelUtils.writeBundle, and booleans as ints 1 or 0.
 * Every method returns void; where a ResultCallback is passed, it goes to the remote side as a
 * binder.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.RemoteObject;
import app.measurement.StringTable;

public final class MeasurementServiceProxy extends BinderProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, StringTable.decodeString(""));
    }

    /**
     * Writes the string, then the long, and sends code 23; endAdUnitExposure uses the same layout
     * under code 24.
     */
    @Override
    public final void beginAdUnitExposure(String str, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeLong(j);
        transact(23, obtainRequest);
    }

    /**
     * Writes two strings, then the bundle, under code 9.
     */
    @Override
    public final void clearConditionalUserProperty(String str, String str2, Bundle bundle) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeString(str2);
        ParcelUtils.writeBundle(obtainRequest, bundle);
        transact(9, obtainRequest);
    }

    /**
     * Same string-then-long layout as beginAdUnitExposure, told apart only by code 24.
     */
    @Override
    public final void endAdUnitExposure(String str, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeLong(j);
        transact(24, obtainRequest);
    }

    /**
     * The callback binder is the only payload, sent under code 22.
     */
    @Override
    public final void generateEventId(ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(22, obtainRequest);
    }

    /**
     * Callback-only request under code 19.
     */
    @Override
    public final void getCachedAppInstanceId(ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(19, obtainRequest);
    }

    /**
     * Writes two strings, then the callback binder, under code 10.
     */
    @Override
    public final void getConditionalUserProperties(String str, String str2, ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeString(str2);
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(10, obtainRequest);
    }

    /**
     * Callback-only request under code 17; getCurrentScreenName differs only by using code 16.
     */
    @Override
    public final void getCurrentScreenClass(ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(17, obtainRequest);
    }

    /**
     * Callback-only request under code 16.
     */
    @Override
    public final void getCurrentScreenName(ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(16, obtainRequest);
    }

    /**
     * Callback-only request under code 21.
     */
    @Override
    public final void getGmpAppId(ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(21, obtainRequest);
    }

    /**
     * Writes one string, then the callback binder, under code 6.
     */
    @Override
    public final void getMaxUserProperties(String str, ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(6, obtainRequest);
    }

    /**
     * Writes two strings, the flag as 1 or 0, then the callback, under code 5. The flag's position
     * between the strings and the binder is part of the layout.
     */
    @Override
    public final void getUserProperties(String str, String str2, boolean z, ResultCallback resultCallback) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeString(str2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        obtainRequest.writeInt(z ? 1 : 0);
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        transact(5, obtainRequest);
    }

    /**
     * Writes the remote object binder, then the event parcel as a bundle, then the long, under
     * code 1.
     */
    @Override
    public final void initialize(RemoteObject remoteObject, EventParcel eventParcel, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        ParcelUtils.writeBundle(obtainRequest, eventParcel);
        obtainRequest.writeLong(j);
        transact(1, obtainRequest);
    }

    /**
     * Writes two strings, the bundle, the two flags as ints 1 or 0 in argument order, then the
     * long, under code 2. Swapping z and z2 would flip their meaning on the receiving side.
     */
    @Override
    public final void logEvent(String str, String str2, Bundle bundle, boolean z, boolean z2, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeString(str2);
        ParcelUtils.writeBundle(obtainRequest, bundle);
        obtainRequest.writeInt(z ? 1 : 0);
        obtainRequest.writeInt(z2 ? 1 : 0);
        obtainRequest.writeLong(j);
        transact(2, obtainRequest);
    }

    /**
     * Writes an int, the string and three remote-object binders in argument order, under code 33.
     */
    @Override
    public final void logHealthData(int i, String str, RemoteObject remoteObject, RemoteObject remoteObject2, RemoteObject remoteObject3) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeInt(5);
        obtainRequest.writeString(str);
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        ParcelUtils.writeBinder(obtainRequest, remoteObject2);
        ParcelUtils.writeBinder(obtainRequest, remoteObject3);
        transact(33, obtainRequest);
    }

    /**
     * Writes the activity binder, the bundle, then the long, under code 27.
     */
    @Override
    public final void onActivityCreated(RemoteObject remoteObject, Bundle bundle, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        ParcelUtils.writeBundle(obtainRequest, bundle);
        obtainRequest.writeLong(j);
        transact(27, obtainRequest);
    }

    /**
     * Writes the activity binder, then the long, under code 28. The other lifecycle calls without
     * a bundle share this layout, using codes 25, 26, 29 and 30.
     */
    @Override
    public final void onActivityDestroyed(RemoteObject remoteObject, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeLong(j);
        transact(28, obtainRequest);
    }

    /**
     * Code 29, with the same layout as onActivityDestroyed.
     */
    @Override
    public final void onActivityPaused(RemoteObject remoteObject, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeLong(j);
        transact(29, obtainRequest);
    }

    /**
     * Code 30, with the same layout as onActivityDestroyed.
     */
    @Override
    public final void onActivityResumed(RemoteObject remoteObject, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeLong(j);
        transact(30, obtainRequest);
    }

    /**
     * Writes the activity binder, the callback binder, then the long, under code 31.
     */
    @Override
    public final void onActivitySaveInstanceState(RemoteObject remoteObject, ResultCallback resultCallback, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        obtainRequest.writeLong(j);
        transact(31, obtainRequest);
    }

    /**
     * Code 25, with the same layout as onActivityDestroyed.
     */
    @Override
    public final void onActivityStarted(RemoteObject remoteObject, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeLong(j);
        transact(25, obtainRequest);
    }

    /**
     * Code 26, with the same layout as onActivityDestroyed.
     */
    @Override
    public final void onActivityStopped(RemoteObject remoteObject, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeLong(j);
        transact(26, obtainRequest);
    }

    /**
     * Writes the bundle, the callback binder, then the long, under code 32.
     */
    @Override
    public final void performAction(Bundle bundle, ResultCallback resultCallback, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBundle(obtainRequest, bundle);
        ParcelUtils.writeBinder(obtainRequest, resultCallback);
        obtainRequest.writeLong(j);
        transact(32, obtainRequest);
    }

    /**
     * Sends the dispatcher as a binder, with nothing else, under code 35.
     */
    @Override
    public final void registerOnMeasurementEventListener(EventDispatcher eventDispatcher) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, eventDispatcher);
        transact(35, obtainRequest);
    }

    /**
     * Writes the bundle, then the long, under code 8; setConsent shares this layout under code 44.
     */
    @Override
    public final void setConditionalUserProperty(Bundle bundle, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBundle(obtainRequest, bundle);
        obtainRequest.writeLong(j);
        transact(8, obtainRequest);
    }

    /**
     * Writes the bundle, then the long, under code 44.
     */
    @Override
    public final void setConsent(Bundle bundle, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBundle(obtainRequest, bundle);
        obtainRequest.writeLong(j);
        transact(44, obtainRequest);
    }

    /**
     * Writes the activity binder, two strings, then the long, under code 15.
     */
    @Override
    public final void setCurrentScreen(RemoteObject remoteObject, String str, String str2, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeString(str);
        obtainRequest.writeString(str2);
        obtainRequest.writeLong(j);
        transact(15, obtainRequest);
    }

    /**
     * Sends the flag alone, as 1 or 0, under code 39.
     */
    @Override
    public final void setDataCollectionEnabled(boolean z) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        ClassLoader classLoader = ParcelUtils.classLoader;
        obtainRequest.writeInt(z ? 1 : 0);
        transact(39, obtainRequest);
    }

    /**
     * Writes the string, then the long, under code 7.
     */
    @Override
    public final void setUserId(String str, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeLong(j);
        transact(7, obtainRequest);
    }

    /**
     * Writes two strings, the remote object binder, the flag as 1 or 0, then the long, under code
     * 4.
     */
    @Override
    public final void setUserProperty(String str, String str2, RemoteObject remoteObject, boolean z, long j) throws RemoteException {
        Parcel obtainRequest = obtainRequest();
        obtainRequest.writeString(str);
        obtainRequest.writeString(str2);
        ParcelUtils.writeBinder(obtainRequest, remoteObject);
        obtainRequest.writeInt(z ? 1 : 0);
        obtainRequest.writeLong(j);
        transact(4, obtainRequest);
    }
}
