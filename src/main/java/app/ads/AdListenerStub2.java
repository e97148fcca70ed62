/*
 * Dispatches incoming binder transactions by code to the ad load listener of this binder's target.
 * Code 2 reports a loaded ad, codes 3 and 4 report a failure, and any other code is left
 * unhandled.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/**
 * Binder stub that forwards ad load results to the listener of the implementing binder.
 */
public abstract class AdListenerStub2 extends InterfaceBinder implements Listener {
    public AdListenerStub2() {
        super(Strings.Decoder.decode(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        // Each handled case casts this to AdListenerBinder, so any other subclass throws
        // ClassCastException on codes 2 to 4.
        switch (code) {
            case 2:
                ((AdLoadListener) ((AdListenerBinder) this).target.listener).onAdLoaded();
                reply.writeNoException();
                return true;
            case 3:
                String message = data.readString();
                BinderUtils.checkConsumed(data);
                ((AdLoadListener) ((AdListenerBinder) this).target.listener).onAdFailedWithMessage(0, message);
                reply.writeNoException();
                return true;
            case 4:
                zze error = (zze) BinderUtils.readTypedObject(data, zze.CREATOR);
                BinderUtils.checkConsumed(data);
                ((AdLoadListener) ((AdListenerBinder) this).target.listener).onAdFailedWithError(error);
                reply.writeNoException();
                return true;
            default:
                // Returning false reports the code as not handled here.
                return false;
        }
    }
}
