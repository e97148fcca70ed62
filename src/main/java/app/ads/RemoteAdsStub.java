/*
 * Unpacks incoming binder transactions by code and forwards them to SignalService methods. Codes 1
 * and 3 read a typed payload and then an optional callback binder. That binder is used directly
 * when it is a local RemoteFileApi and is otherwise wrapped in a ContentProxy. Code 2 reads the
 * same kind of fields, and handled codes write a no-exception reply. Any other code returns false.
 * The casts to SignalService require the concrete subclass to be a SignalService.
 */
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteAdsStub extends InterfaceBinder implements AdRemoteService {
    public RemoteAdsStub() {
        super(Strings.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        RemoteFileApi remoteFileApi;
        // Code 1 passes the request info and the callback to fetchAdConfig.
        if (i == 1) {
            AdResponseInfo adResponseInfo = (AdResponseInfo) BinderUtils.readTypedObject(parcel, AdResponseInfo.CREATOR);
            IBinder readStrongBinder = parcel.readStrongBinder();
            RemoteFileApi remoteFileApi2 = null;
            // A null binder means no callback was sent, and null is passed on to the service.
            if (readStrongBinder == null) {
                remoteFileApi = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.decode(""));
                // queryLocalInterface returns the object itself when caller and service share a
                // process; otherwise calls go through a ContentProxy over the binder.
                if (queryLocalInterface instanceof RemoteFileApi) {
                    remoteFileApi2 = (RemoteFileApi) queryLocalInterface;
                } else {
                    remoteFileApi2 = new ContentProxy(readStrongBinder);
                }
                remoteFileApi = remoteFileApi2;
            }
            BinderUtils.enforceNoDataAvail(parcel);
            ((SignalService) this).fetchAdConfig(adResponseInfo, remoteFileApi);
        } else if (i != 2) {
            RemoteFileApi remoteFileApi3 = null;
            // Code 3 hands the payload and the caller's uid to collectSignals, then sends that
            // result back through the callback with sendResponse.
            if (i == 3) {
                ParcelPayload parcelPayload = (ParcelPayload) BinderUtils.readTypedObject(parcel, ParcelPayload.CREATOR);
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 == null) {
                    remoteFileApi3 = null;
                } else {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface(Strings.decode(""));
                    if (queryLocalInterface2 instanceof RemoteFileApi) {
                        remoteFileApi3 = (RemoteFileApi) queryLocalInterface2;
                    } else {
                        remoteFileApi3 = new ContentProxy(readStrongBinder2);
                    }
                }
                BinderUtils.enforceNoDataAvail(parcel);
                SignalService signalService = (SignalService) this;
                // getCallingUid is read while still inside the transaction, where it gives the
                // remote caller's uid.
                signalService.sendResponse(signalService.collectSignals(parcelPayload, Binder.getCallingUid()), remoteFileApi3);
            } else {
                // False tells the caller of dispatchTransaction that this code is not handled
                // here.
                return false;
            }
        } else {
            // The request and callback are read from the parcel but not acted on
            AdResponseInfo adResponseInfo2 = (AdResponseInfo) BinderUtils.readTypedObject(parcel, AdResponseInfo.CREATOR);
            IBinder readStrongBinder3 = parcel.readStrongBinder();
            if (readStrongBinder3 != null) {
                IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface(Strings.decode(""));
                if (queryLocalInterface3 instanceof RemoteFileApi) {
                    RemoteFileApi remoteFileApi4 = (RemoteFileApi) queryLocalInterface3;
                }
            }
            BinderUtils.enforceNoDataAvail(parcel);
            // Code 2 still writes a no-exception reply and returns true, so the caller sees
            // success.
            parcel2.writeNoException();
            return true;
        }
        // Codes 1 and 3 share this reply; code 2 has already returned above.
        parcel2.writeNoException();
        return true;
    }
}
