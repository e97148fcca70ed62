/*
 * Decodes incoming binder transactions for a banner load listener and forwards them to the
 * BannerLoadListener held in the ListenerCallback's wrapper. Code 1 reads an AdResponse binder,
 * stores it on the callback's session and reports a load. Code 2 reports an error message, and
 * code 3 passes a parcelled error as response info. Subclasses must also be ListenerCallback
 * instances whose wrapper delegate is a BannerLoadListener, or the casts throw ClassCastException.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdListenerStub extends InterfaceBinder implements BannerCallback {

  @Override
  public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
    // Unknown codes return false before any reply is written, so the caller sees the transaction
    // as unhandled.
    if (i != 1) {
      if (i != 2) {
        if (i != 3) {
          return false;
        }
        zze error = (zze) BinderUtils.readParcelable(parcel, zze.CREATOR);
        BinderUtils.checkNoData(parcel);
        ((BannerLoadListener) ((ListenerCallback) this).wrapper.delegate).setResponseInfo(error);
      } else {
        // The error code handed to setError is always 0; only the message comes over the wire.
        String readString = parcel.readString();
        BinderUtils.checkNoData(parcel);
        ((BannerLoadListener) ((ListenerCallback) this).wrapper.delegate).setError(0, readString);
      }
    } else {
      IBinder readStrongBinder = parcel.readStrongBinder();
      AdResponse response;
      if (readStrongBinder == null) {
        response = null;
      } else {
        // Prefer the local implementation when the binder lives in this process.
        IInterface localInterface = readStrongBinder.queryLocalInterface(Strings.StringDecoder.decodeString(""));
        response = localInterface instanceof AdResponse ? (AdResponse) localInterface : new AdResponseProxy(readStrongBinder);
      }
      BinderUtils.checkNoData(parcel);
      ListenerCallback callback = (ListenerCallback) this;
      // The response is stored before notifyLoaded runs, so it is in place when the listener is
      // notified; a null binder stores null.
      callback.session.response = response;
      ((BannerLoadListener) callback.wrapper.delegate).notifyLoaded();
    }
    parcel2.writeNoException();
    return true;
  }

  public AdListenerStub() {
    super(Strings.StringDecoder.decodeString(""));
  }
}
