/*
 * Binder proxy that sends a typed list to a remote object: zzb writes the list into a parcel from
 * obtainParcel and sends it as transaction code 1, with a decoded interface descriptor passed to
 * the base class.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class RemoteListWriter extends BinderProxyBase implements ListWriter {

    public RemoteListWriter(IBinder binder) {
        super(binder, Strings.StringDecoder.decodeString(""));
    }

    @Override
    public final void zzb(final List list) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        parcel.writeTypedList(list);
        this.sendTransaction(1, parcel);
    }
}
