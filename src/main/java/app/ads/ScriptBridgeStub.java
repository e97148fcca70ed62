/*
 * Connects ScriptBridgeApi to binder in both directions. asInterface turns an incoming IBinder
 * into a ScriptBridgeApi, and dispatchTransaction decodes codes 1 to 9 into calls on the abstract
 * methods a subclass implements. Binder arguments become IObjectWrapper through its
 * Stub.asInterface, or AdOverlayApi for code 8. The parcel is then checked, and every handled code
 * replies with the no-exception marker.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ScriptBridgeStub extends ParcelableBase implements ScriptBridgeApi {
    /**
     * Returns null for a null binder. A binder from this process whose local interface is a
     * ScriptBridgeApi is returned directly, and any other binder is wrapped in a new
     * ScriptBridgeProxy.
     */
    public static ScriptBridgeApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.Strings.decodeString(""));
        if (queryLocalInterface instanceof ScriptBridgeApi) {
            return (ScriptBridgeApi) queryLocalInterface;
        }
        return new ScriptBridgeProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Arguments are read in the order the caller wrote them; code 1, for example, reads a
        // string key and then a binder, and swapping the reads would misparse the parcel.
        switch (i) {
            case 1: {
                String key = parcel.readString();
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BinderUtils.checkNoDataAvail(parcel);
                // registerListener receives both the key and the wrapper, whereas code 3
                // unregisters by wrapper alone, with no key.
                registerListener(key, wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 2:
                String readString = parcel.readString();
                BinderUtils.checkNoDataAvail(parcel);
                // Code 2 looks up a wrapper by key and writes it as a parcelable after the success
                // marker.
                AdSessionHandle.IObjectWrapper listener = getListener(readString);
                parcel2.writeNoException();
                BinderUtils.writeParcelable(parcel2, listener);
                return true;
            case 3: {
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BinderUtils.checkNoDataAvail(parcel);
                unregisterListener(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 4:
                flush();
                parcel2.writeNoException();
                return true;
            case 5:
                AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                parcel.readInt();
                BinderUtils.checkNoDataAvail(parcel);
                parcel2.writeNoException();
                return true;
            case 6: {
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BinderUtils.checkNoDataAvail(parcel);
                attach(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 7: {
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BinderUtils.checkNoDataAvail(parcel);
                detach(wrapper);
                parcel2.writeNoException();
                return true;
            }
            case 8:
                AdOverlayApi overlayApi;
                IBinder readStrongBinder = parcel.readStrongBinder();
                // Code 8 uses the same logic as asInterface. Null stays null, a local AdOverlayApi
                // is used directly, and any other binder gets an AdServiceProxy4.
                if (readStrongBinder == null) {
                    overlayApi = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(Strings.Strings.decodeString(""));
                    if (queryLocalInterface instanceof AdOverlayApi) {
                        overlayApi = (AdOverlayApi) queryLocalInterface;
                    } else {
                        overlayApi = new AdServiceProxy4(readStrongBinder);
                    }
                }
                BinderUtils.checkNoDataAvail(parcel);
                setOverlayListener(overlayApi);
                parcel2.writeNoException();
                return true;
            case 9: {
                AdSessionHandle.IObjectWrapper wrapper = AdSessionHandle.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                BinderUtils.checkNoDataAvail(parcel);
                release(wrapper);
                parcel2.writeNoException();
                return true;
            }
            // Unknown codes return false without writing a reply.
            default:
                return false;
        }
    }

    public ScriptBridgeStub() {
        super(Strings.Strings.decodeString(""));
    }
}
