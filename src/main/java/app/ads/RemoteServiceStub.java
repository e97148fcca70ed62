/*
 * Binder stub that decodes incoming transactions by code and, for codes 4 to 7, hands them to
 * AdSignalService methods of the concrete subclass. Each handled code reads its arguments from
 * data in a fixed order, then calls enforceNoDataAvail, does its work, writes a no-exception
 * marker to reply and returns true. Code 3 and any unknown code return false to report the
 * transaction as not handled. Callback binders are used directly when they resolve to a local
 * FileDescriptorCallback and are wrapped in a ResultProxy otherwise.
 */
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.strings.Strings;

public abstract class RemoteServiceStub extends InterfaceBinder implements RemoteService {

    @Override
    public final boolean dispatchTransaction(int transaction, Parcel data, Parcel reply) throws RemoteException {
        // Stays null when the caller sends a null binder, and is then passed on as a null
        // callback.
        FileDescriptorCallback callback = null;
        switch (transaction) {
            case 1:
                // Code 1 reads its parcel, then replies with a no-exception marker followed by a
                // null parcelable.
                AdRequestInfoParcel requestParcel = (AdRequestInfoParcel) BinderUtils.readParcelable(data, AdRequestInfoParcel.CREATOR);
                // This comes after the last read in each case, so the read order must match the
                // order in which the caller wrote the parcel.
                BinderUtils.enforceNoDataAvail(data);
                reply.writeNoException();
                BinderUtils.writeParcelable(reply, null);
                return true;
            case 2:
                AdRequestInfoParcel requestParcel1 = (AdRequestInfoParcel) BinderUtils.readParcelable(data, AdRequestInfoParcel.CREATOR);
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    String interfaceName = Strings.decodeString("");
                    // queryLocalInterface returns the local object only when the binder lives in
                    // this process and matches the descriptor; otherwise it returns null.
                    IInterface queried = binder.queryLocalInterface(interfaceName);
                    if (queried instanceof AdServiceInterface2) {
                        AdServiceInterface2 adInterface = (AdServiceInterface2) queried;
                    }
                }
                BinderUtils.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;
            // Code 3 shares the default branch, so it returns false without reading any data.
            case 3:
            default:
                return false;
            case 4:
                AdEvent adEvent = (AdEvent) BinderUtils.readParcelable(data, AdEvent.CREATOR);
                IBinder listenerBinder = data.readStrongBinder();
                if (listenerBinder != null) {
                    String listenerName = Strings.decodeString("");
                    IInterface queried = listenerBinder.queryLocalInterface(listenerName);
                    // A same-process callback is used directly, while a remote binder is wrapped
                    // in ResultProxy so calls go back over Binder.
                    if (queried instanceof FileDescriptorCallback) {
                        callback = (FileDescriptorCallback) queried;
                    } else {
                        callback = new ResultProxy(listenerBinder);
                    }
                }
                BinderUtils.enforceNoDataAvail(data);
                ((AdSignalService) this).loadAd(adEvent, callback);
                reply.writeNoException();
                return true;
            case 5:
                AdEvent signalEvent = (AdEvent) BinderUtils.readParcelable(data, AdEvent.CREATOR);
                IBinder buildBinder = data.readStrongBinder();
                if (buildBinder != null) {
                    String buildName = Strings.decodeString("");
                    IInterface queried = buildBinder.queryLocalInterface(buildName);
                    if (queried instanceof FileDescriptorCallback) {
                        callback = (FileDescriptorCallback) queried;
                    } else {
                        callback = new ResultProxy(buildBinder);
                    }
                }
                BinderUtils.enforceNoDataAvail(data);
                // Casting this requires every concrete subclass to also implement AdSignalService,
                // or codes 4 to 7 throw ClassCastException.
                AdSignalService signalService = (AdSignalService) this;
                // Binder.getCallingUid is read while still handling the incoming transaction, so
                // buildResponse receives the calling app's uid.
                signalService.deliverResult(signalService.buildResponse(signalEvent, Binder.getCallingUid()), callback);
                reply.writeNoException();
                return true;
            case 6:
                AdEvent validEvent = (AdEvent) BinderUtils.readParcelable(data, AdEvent.CREATOR);
                IBinder validBinder = data.readStrongBinder();
                if (validBinder != null) {
                    String validName = Strings.decodeString("");
                    IInterface queried = validBinder.queryLocalInterface(validName);
                    if (queried instanceof FileDescriptorCallback) {
                        callback = (FileDescriptorCallback) queried;
                    } else {
                        callback = new ResultProxy(validBinder);
                    }
                }
                BinderUtils.enforceNoDataAvail(data);
                AdSignalService validService = (AdSignalService) this;
                // Same flow as code 5, but the response comes from buildSecondaryResponse.
                validService.deliverResult(validService.buildSecondaryResponse(validEvent, Binder.getCallingUid()), callback);
                reply.writeNoException();
                return true;
            case 7:
                // Code 7 reads a plain string as its first argument instead of an AdEvent parcel.
                String token = data.readString();
                IBinder tokenBinder = data.readStrongBinder();
                if (tokenBinder != null) {
                    String tokenName = Strings.decodeString("");
                    IInterface queried = tokenBinder.queryLocalInterface(tokenName);
                    if (queried instanceof FileDescriptorCallback) {
                        callback = (FileDescriptorCallback) queried;
                    } else {
                        callback = new ResultProxy(tokenBinder);
                    }
                }
                BinderUtils.enforceNoDataAvail(data);
                AdSignalService tokenService = (AdSignalService) this;
                // deliverResult receives whatever buildTokenResponse returns along with the
                // callback, which may be null.
                tokenService.deliverResult(tokenService.buildTokenResponse(token), callback);
                reply.writeNoException();
                return true;
        }
    }

    public RemoteServiceStub() {
        super(Strings.decodeString(""));
    }
}
