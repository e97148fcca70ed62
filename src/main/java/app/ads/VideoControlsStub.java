/*
 * Binder stub that unpacks incoming transactions and calls the matching abstract handlers.
 * asInterface returns the local implementation when the binder's local interface is a
 * WrapperReceiver, and otherwise wraps the binder in a proxy.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VideoControlsStub extends InterfaceBinder implements WrapperReceiver {
    public static WrapperReceiver asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(Codec.StringDecoder.decode(""));
        return queryLocalInterface instanceof WrapperReceiver ? (WrapperReceiver) queryLocalInterface : new WrapperReceiverProxy(iBinder);
    }

    public VideoControlsStub() {
        super(Codec.StringDecoder.decode(""));
    }

    /**
     * Codes 1 and 3 read a strong binder, wrap it as eC.e0nA, finish the read, and pass it to
     * receiveWrapper or releaseWrapper. Code 2 calls reset. Any other code returns false and
     * writes nothing, while handled codes write an empty exception header.
     */
    @Override public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) throws RemoteException {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return false;
                }
                eC.e0nA wrapper = eC.e0nA.e0nA_2.PGV8(parcel.readStrongBinder());
                BinderUtils.finishRead(parcel);
                releaseWrapper(wrapper);
            } else {
                reset();
            }
        } else {
            eC.e0nA wrapper = eC.e0nA.e0nA_2.PGV8(parcel.readStrongBinder());
            BinderUtils.finishRead(parcel);
            receiveWrapper(wrapper);
        }
        reply.writeNoException();
        return true;
    }
}
