/*
 * Client-side proxy that sends a wrapped value and a RemoteAdService result to a remote callback
 * as transaction code 2, without reading a reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import strings.Strings;
import app.ads.IObjectWrapper;

public final class CallbackProxy extends BinderProxyBase implements IAdCallback {

    public CallbackProxy(IBinder remote) {
        super(remote, Strings.decodeString(""));
    }

    @Override
    public final void sendResult(IObjectWrapper value, RemoteAdService result) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        BinderUtils.writeValue(obtainAndWriteInterfaceToken, value);
        BinderUtils.writeValue(obtainAndWriteInterfaceToken, result);
        // This uses transact rather than transactWithReply, so nothing comes back from the remote
        // side.
        transact(2, obtainAndWriteInterfaceToken);
    }
}
