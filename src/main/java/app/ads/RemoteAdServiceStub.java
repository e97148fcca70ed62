/*
 * Turns incoming Binder transactions into calls on the abstract RemoteAdService methods.
 * asInterface lets a client use the local object directly when the binder lives in the same
 * process and wraps it in RemoteAdServiceProxy otherwise. dispatchTransaction reads each code's
 * arguments in a fixed order, checks that the Parcel is fully consumed, calls the matching handler
 * and writes an empty exception header into the reply. Subclasses supply the handlers.
 */
package app.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class RemoteAdServiceStub extends InterfaceBinder implements RemoteAdService {
  public static RemoteAdService asInterface(IBinder binder) {
    // A null binder yields null rather than a proxy.
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface(
        Strings.Decoder.decodeString(""));
    // queryLocalInterface returns the object only for a same-process binder registered under the
    // queried descriptor; anything else gets a proxy.
    if (localInterface instanceof RemoteAdService) {
      return (RemoteAdService) localInterface;
    }
    return new RemoteAdServiceProxy(binder);
  }

  @Override
  public final boolean dispatchTransaction(
      int code, Parcel data, Parcel reply) throws RemoteException {
    RemoteCallback remoteCallback = null;
    Wrappers.ObjectWrapper objectWrapper;
    AdResultParcel resultParcel;
    UriCallback uriCallback;
    ArrayList<Uri> uris;
    AdRequestParcel request;
    switch (code) {
      // Arguments arrive as a wrapper binder, an AdRequestParcel and an optional callback binder,
      // and must be read in that order.
      case 1: {
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        request = (AdRequestParcel) BinderUtils.readParcelable(
            data, AdRequestParcel.CREATOR);
        IBinder binder = data.readStrongBinder();
        // A missing callback stays null; a same-process one is used directly, otherwise it is
        // wrapped in SessionProxy.
        if (binder != null) {
          IInterface localInterface = binder.queryLocalInterface(
              Strings.Decoder.decodeString(""));
          if (localInterface instanceof RemoteCallback) {
            remoteCallback = (RemoteCallback) localInterface;
          } else {
            remoteCallback = new SessionProxy(binder);
          }
        }

        BinderUtils.checkDataConsumed(data);
        handleRequest(objectWrapper, request, remoteCallback);
        // writeNoException runs only after the handler returns; an exception from the handler
        // skips it.
        reply.writeNoException();
        return true;
      }
      case 2: {
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        closeSession(objectWrapper);
        reply.writeNoException();
        return true;
      }
      // Codes 3 and 4 read their wrapper binders only to consume them, call no handler and always
      // reply with a null typed value.
      case 3: {
        Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        reply.writeNoException();
        BinderUtils.writeTypedValue(reply, null);
        return true;
      }
      case 4: {
        Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        reply.writeNoException();
        BinderUtils.writeTypedValue(reply, null);
        return true;
      }
      // Codes 5, 6, 9 and 10 share one layout, a Uri list, a wrapper and a UriCallback, and differ
      // only in the handler: loadUris, fetchUris, preloadUris and prefetchUris.
      case 5: {
        uris = data.createTypedArrayList(Uri.CREATOR);
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        uriCallback = UriCallbackStub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        loadUris(uris, objectWrapper, uriCallback);
        reply.writeNoException();
        return true;
      }
      case 6: {
        uris = data.createTypedArrayList(Uri.CREATOR);
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        uriCallback = UriCallbackStub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        fetchUris(uris, objectWrapper, uriCallback);
        reply.writeNoException();
        return true;
      }
      case 7: {
        resultParcel = (AdResultParcel) BinderUtils.readParcelable(data,
            AdResultParcel.CREATOR);
        BinderUtils.checkDataConsumed(data);
        handleEvent(resultParcel);
        reply.writeNoException();
        return true;
      }
      case 8: {
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        releaseSession(objectWrapper);
        reply.writeNoException();
        return true;
      }
      case 9: {
        uris = data.createTypedArrayList(Uri.CREATOR);
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        uriCallback = UriCallbackStub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        preloadUris(uris, objectWrapper, uriCallback);
        reply.writeNoException();
        return true;
      }
      case 10: {
        uris = data.createTypedArrayList(Uri.CREATOR);
        objectWrapper = Wrappers.ObjectWrapper.Stub.asInterface(data.readStrongBinder());
        uriCallback = UriCallbackStub.asInterface(data.readStrongBinder());
        BinderUtils.checkDataConsumed(data);
        prefetchUris(uris, objectWrapper, uriCallback);
        reply.writeNoException();
        return true;
      }
      // Unknown codes return false to report the transaction as unhandled.
      default: {
        return false;
      }
    }
  }

  public RemoteAdServiceStub() {
    super(Strings.Decoder.decodeString(""));
  }
}
