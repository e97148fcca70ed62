/*
 * Serves binder transactions for a native ad by casting itself to ResponseHolder2 and reading from
 * its request object or its NativeAdData callback. Each handled code writes the no-exception
 * marker and then at most one value: a string, list, double, int, bundle or parcelable. Codes that
 * take a Bundle read it and check the parcel before acting. The concrete subclass must be a
 * ResponseHolder2, or every cast here throws ClassCastException.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public abstract class NativeAdStub extends ParcelableBase implements AdBinderInterface {
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Codes 19, 17 and 18 are handled outside the switch and reach the final return true. The
        // switch covers 2 to 16 and returns false for anything else without writing a reply.
        if (i == 19) {
            String name = ((ResponseHolder2) this).name;
            parcel2.writeNoException();
            // The marker goes before the payload, matching the Binder convention of reading the
            // exception status first and then the result.
            parcel2.writeString(name);
        } else if (i != 17) {
            if (i != 18) {
                switch (i) {
                    case 2:
                        // The request object is wrapped in an ObjectWrapperImpl so it can be
                        // written with writeParcelable.
                        AdSessionHandle.ObjectWrapperImpl wrapper = new AdSessionHandle.ObjectWrapperImpl<>(((ResponseHolder2) this).request);
                        parcel2.writeNoException();
                        BinderUtils.writeParcelable(parcel2, wrapper);
                        break;
                    case 3:
                        String store = ((ResponseHolder2) this).callback.getStore();
                        parcel2.writeNoException();
                        parcel2.writeString(store);
                        break;
                    case 4:
                        List images = ((ResponseHolder2) this).callback.getImages();
                        parcel2.writeNoException();
                        parcel2.writeList(images);
                        break;
                    case 5:
                        String advertiser = ((ResponseHolder2) this).callback.getAdvertiser();
                        parcel2.writeNoException();
                        parcel2.writeString(advertiser);
                        break;
                    case 6:
                        ImageCallback imageCallback;
                        NativeAdData adData = ((ResponseHolder2) this).callback;
                        // adapter, starRating and the keyed strings are read while holding the
                        // NativeAdData monitor. This keeps them consistent with any code that
                        // updates them under the same lock.
                        synchronized (adData) {
                            imageCallback = adData.adapter;
                        }
                        parcel2.writeNoException();
                        BinderUtils.writeParcelable(parcel2, imageCallback);
                        break;
                    case 7:
                        String body = ((ResponseHolder2) this).callback.getBody();
                        parcel2.writeNoException();
                        parcel2.writeString(body);
                        break;
                    case 8:
                        double d;
                        NativeAdData ratingData = ((ResponseHolder2) this).callback;
                        synchronized (ratingData) {
                            d = ratingData.starRating;
                        }
                        parcel2.writeNoException();
                        parcel2.writeDouble(d);
                        break;
                    case 9:
                        String string;
                        NativeAdData callback9Data = ((ResponseHolder2) this).callback;
                        synchronized (callback9Data) {
                            // Codes 9 and 10 read two different keyed strings from the same
                            // NativeAdData through getString, each under its lock.
                            string = callback9Data.getString(Strings.Strings.decodeString(""));
                        }
                        parcel2.writeNoException();
                        parcel2.writeString(string);
                        break;
                    case 10:
                        String string2;
                        NativeAdData callback10Data = ((ResponseHolder2) this).callback;
                        synchronized (callback10Data) {
                            string2 = callback10Data.getString(Strings.Strings.decodeString(""));
                        }
                        parcel2.writeNoException();
                        parcel2.writeString(string2);
                        break;
                    case 11:
                        Bundle extras = ((ResponseHolder2) this).callback.getExtras();
                        parcel2.writeNoException();
                        BinderUtils.writeBundle(parcel2, extras);
                        break;
                    case 12:
                        ((ResponseHolder2) this).request.e0nA();
                        parcel2.writeNoException();
                        break;
                    case 13:
                        zzdq sessionInfo = ((ResponseHolder2) this).callback.getSessionInfo();
                        parcel2.writeNoException();
                        BinderUtils.writeParcelable(parcel2, sessionInfo);
                        break;
                    case 14:
                        // Codes 14 to 16 each read one Bundle through Bundle.CREATOR and pass it
                        // to a different request method. Only code 15 returns a value: it writes 1
                        // when EG0Bxd returns true for the bundle and 0 otherwise.
                        Bundle bundle = (Bundle) BinderUtils.readParcelable(parcel, Bundle.CREATOR);
                        BinderUtils.checkNoDataAvail(parcel);
                        ((ResponseHolder2) this).request.b(bundle);
                        parcel2.writeNoException();
                        break;
                    case 15:
                        Bundle bundle2 = (Bundle) BinderUtils.readParcelable(parcel, Bundle.CREATOR);
                        BinderUtils.checkNoDataAvail(parcel);
                        int checkBundle = ((ResponseHolder2) this).request.EG0Bxd(bundle2) ? 1 : 0;
                        parcel2.writeNoException();
                        parcel2.writeInt(checkBundle);
                        break;
                    case 16:
                        Bundle bundle3 = (Bundle) BinderUtils.readParcelable(parcel, Bundle.CREATOR);
                        BinderUtils.checkNoDataAvail(parcel);
                        ((ResponseHolder2) this).request.ANYI(bundle3);
                        parcel2.writeNoException();
                        break;
                    default:
                        return false;
                }
                return true;
            }
            // Code 18 lands here after failing the inner check and returns the ad choices content
            // as a parcelable.
            AdSessionHandle.IObjectWrapper adChoicesContent = ((ResponseHolder2) this).callback.getAdChoicesContent();
            parcel2.writeNoException();
            BinderUtils.writeParcelable(parcel2, adChoicesContent);
        } else {
            // Code 17 returns the ad config as a parcelable. Code 19, above, returns the holder's
            // name as a string.
            AdMetadata adConfig = ((ResponseHolder2) this).callback.getAdConfig();
            parcel2.writeNoException();
            BinderUtils.writeParcelable(parcel2, adConfig);
        }
        return true;
    }

    public NativeAdStub() {
        super(Strings.Strings.decodeString(""));
    }
}
