/*
 * Server-side binder stub that handles only transaction code 1 and returns false for any other
 * code. It reads a callback binder and uses the local RemoteCallback object when one is found, a
 * RemoteCallbackProxy otherwise, or null when no binder was sent. It then passes the callback to
 * handleCallback and writes a no-exception reply.
 */
package app.ads;

import static app.measurement.StringDecoder.decodeString;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteStub2 extends InterfaceBinder implements CallbackHandler {
    public RemoteStub2() {
        super(decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code != 1) {
            return false;
        }

        IBinder binder = data.readStrongBinder();
        RemoteCallback callback = null;
        if (binder != null) {
            IInterface local = binder.queryLocalInterface(decodeString(""));
            if (local instanceof RemoteCallback) {
                callback = (RemoteCallback) local;
            } else {
                callback = new RemoteCallbackProxy(binder);
            }
        }

        BinderUtils.enforceInterface(data);
        this.handleCallback(callback);
        reply.writeNoException();
        return true;
    }
}
