/*
 * Server-side Binder stub that decodes incoming transactions by code and forwards them to
 * AdOverlayCallback. Every case that uses state casts this stub to AdOverlayCallback, so only that
 * class may extend it. Codes 2 and 5 write a value back, while codes 3, 4, 6 and 7 read their
 * arguments and reply with only the no-exception marker.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzdf;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;

import strings.Strings;
import util.Preconditions;
import app.ads.IObjectWrapper;

public abstract class ServiceStub extends InterfaceBinder implements AdService {

    public ServiceStub() {
        super(Strings.decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        boolean result;
        switch (code) {
            case 2:
                zzbu manager = ((AdOverlayCallback) this).adManager;
                // The no-exception marker is written before the value because the caller reads the
                // status first.
                reply.writeNoException();
                BinderUtils.writeValue(reply, manager);
                return true;
            case 3:
                IBinder iBinder = data.readStrongBinder();
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.decodeString(""));
                    if (queryLocalInterface instanceof ContentCallback) {
                        ContentCallback contentCallback = (ContentCallback) queryLocalInterface;
                    }
                }
                BinderUtils.skipHeader(data);
                // Code 3 only consumes its arguments and replies with no value.
                reply.writeNoException();
                return true;
            case 4:
                // Arguments are read in the order the caller wrote them: the object wrapper first,
                // then the callback binder.
                IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                IBinder iBinder2 = data.readStrongBinder();
                AdCallbackInterface adCallbackInterface;
                // A null binder registers a null callback. A binder from this process is used
                // directly through queryLocalInterface, and one from another process is wrapped in
                // AdCallbackProxy so its calls go back over Binder.
                if (iBinder2 == null) {
                    adCallbackInterface = null;
                } else {
                    IInterface queryLocalInterface = iBinder2.queryLocalInterface(Strings.decodeString(""));
                    adCallbackInterface = queryLocalInterface instanceof AdCallbackInterface
                            ? (AdCallbackInterface) queryLocalInterface
                            : new AdCallbackProxy(iBinder2);
                }
                BinderUtils.skipHeader(data);
                ((AdOverlayCallback) this).registerCallback(asInterface, adCallbackInterface);
                reply.writeNoException();
                return true;
            case 5:
                zzdn info = ((AdOverlayCallback) this).getInfo();
                reply.writeNoException();
                BinderUtils.writeValue(reply, info);
                return true;
            case 6:
                ClassLoader classLoader = BinderUtils.classLoader;
                // A nonzero int means true, the usual way a boolean is written to a Parcel.
                result = data.readInt() != 0;
                BinderUtils.skipHeader(data);
                ((AdOverlayCallback) this).immersive = result;
                reply.writeNoException();
                return true;
            case 7:
                IBinder readStrongBinder = data.readStrongBinder();
                BinderUtils.skipHeader(data);
                zzdg overlayListener = zzdf.zzb(readStrongBinder);
                AdOverlayCallback adOverlayCallback = (AdOverlayCallback) this;
                // The main-thread check runs before the callback holder is touched.
                Preconditions.checkMainThread(Strings.decodeString(""));
                // With no callback holder the listener is dropped, but the call still reports
                // success.
                if (adOverlayCallback.callbackHolder != null) {
                    adOverlayCallback.callbackHolder.pending.set(overlayListener);
                }
                reply.writeNoException();
                return true;
            default:
                // Unknown codes return false and write no reply.
                return false;
        }
    }
}
