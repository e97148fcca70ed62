/*
 * Rebuilds an AdRequestParcel from a Parcel by reading field headers until the position reaches
 * end, keeping field 2 as a zzl and field 3 as a String. A field that never appears stays null,
 * and a repeated field keeps its last value.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzl adRequest;
        String userAgent;
        int end = SafeParcelReader.F(parcel);
        zzl adRequest2 = null;
        String mContentUrl = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id that picks
            // the branch.
            switch ((char) header) {
                case 2:
                    adRequest = SafeParcelReader.IiKaXw(parcel, header, zzl.CREATOR);
                    userAgent = mContentUrl;
                    break;
                case 3:
                    userAgent = SafeParcelReader.oz(parcel, header);
                    adRequest = adRequest2;
                    break;
                default:
                    // Any other field id goes to xtKLh and leaves both kept values unchanged.
                    SafeParcelReader.xtKLh(parcel, header);
                    userAgent = mContentUrl;
                    adRequest = adRequest2;
                    break;
            }
            // Each branch sets both temporaries, so these two lines carry the kept values forward
            // on every pass.
            adRequest2 = adRequest;
            mContentUrl = userAgent;
        }
        SafeParcelReader.ZM7k(parcel, end);
        return new AdRequestParcel(adRequest2, mContentUrl);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdRequestParcel[i];
    }
}
