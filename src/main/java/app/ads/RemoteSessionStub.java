/*
 * Binder stub that accepts transaction codes 2 through 8, reads each code's arguments off the data
 * parcel, and writes a no-exception reply. Any other code returns false without writing a reply,
 * marking it as not handled.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.ObjectWrappers;
import app.measurement.StringTable.StringDecoder;

public abstract class RemoteSessionStub extends InterfaceBinder implements SessionInterface {
    public RemoteSessionStub() {
        super(StringDecoder.decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // Each case reads its arguments in the order the sender writes them; for example, code 8
        // reads a binder, then two strings, before BinderUtils.consume runs.
        switch (code) {
            case 2:
                ObjectWrappers.asInterface(data.readStrongBinder());
                data.readString();
                BinderUtils.consume(data);
                break;
            case 3:
                // Code 3 carries no arguments, so only the reply is written.
                break;
            case 4:
                data.createIntArray();
                BinderUtils.consume(data);
                break;
            case 5:
                data.createByteArray();
                BinderUtils.consume(data);
                break;
            case 6:
            // Codes 6 and 7 share one layout: a single int.
            case 7:
                data.readInt();
                BinderUtils.consume(data);
                break;
            case 8:
                ObjectWrappers.asInterface(data.readStrongBinder());
                data.readString();
                data.readString();
                BinderUtils.consume(data);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
