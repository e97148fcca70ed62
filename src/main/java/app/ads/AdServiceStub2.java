/*
 * Unpacks three binder transaction codes into calls on the AdServiceApi methods that subclasses
 * supply. Code 1 carries no payload, code 2 carries an int failure code and code 3 a parcelled
 * error; any other code returns false with no reply.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public abstract class AdServiceStub2 extends InterfaceBinder implements AdServiceApi {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        switch (i) {
            case 1:
                onLoaded();
                break;
            case 2:
                int code = parcel.readInt();
                BinderUtils.checkNoData(parcel);
                onFailedWithCode(code);
                break;
            case 3:
                zze error = (zze) BinderUtils.readParcelable(parcel, zze.CREATOR);
                BinderUtils.checkNoData(parcel);
                onFailedWithError(error);
                break;
            default:
                return false;
        }
        // The empty exception header is written only after the handler returns normally.
        parcel2.writeNoException();
        return true;
    }

    public AdServiceStub2() {
        super(Strings.StringDecoder.decodeString(""));
    }
}
