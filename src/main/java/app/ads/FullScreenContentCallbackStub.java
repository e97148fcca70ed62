/*
 * Turns binder transaction codes into FullScreenContentCallback calls. Codes 1 to 5 map to showed,
 * dismissed, failed to show, impression and clicked. Each case casts this to
 * FullScreenContentCallbackAdapter to read its callback, so a concrete subclass must be that
 * adapter. A null callback makes the event a no-op, yet the transaction still gets
 * writeNoException and returns true. Any other code returns false and writes no reply.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.client.zze;

public abstract class FullScreenContentCallbackStub extends ParcelableBase implements AdCallbackInterface {
    public FullScreenContentCallbackStub() {
        super(Strings.StringDecoder.decodeString(""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1: {
                FullScreenContentCallback callback = ((FullScreenContentCallbackAdapter) this).callback;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                }
                break;
            }
            case 2: {
                FullScreenContentCallback callback = ((FullScreenContentCallbackAdapter) this).callback;
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
                break;
            }
            case 3: {
                // Only code 3 carries a payload, and it is read before the callback null check, so
                // the parcel is consumed whether or not a callback is set.
                zze adErrorParcel = (zze) BinderUtils.readParcelable(data, zze.CREATOR);
                BinderUtils.enforceNoDataAvail(data);
                FullScreenContentCallback callback = ((FullScreenContentCallbackAdapter) this).callback;
                if (callback != null) {
                    // The error parcel goes through zza before delivery to the callback.
                    callback.onAdFailedToShowFullScreenContent(adErrorParcel.zza());
                }
                break;
            }
            case 4: {
                FullScreenContentCallback callback = ((FullScreenContentCallbackAdapter) this).callback;
                if (callback != null) {
                    callback.onAdImpression();
                }
                break;
            }
            case 5: {
                FullScreenContentCallback callback = ((FullScreenContentCallbackAdapter) this).callback;
                if (callback != null) {
                    callback.onAdClicked();
                }
                break;
            }
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
