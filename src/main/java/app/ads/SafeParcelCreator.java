/*
 * Rebuilds a CacheRequest from a safe parcel. validateObjectHeader gives the end position, and the
 * loop reads one field header at a time until the end is reached. Field ids 2 to 11 fill locals,
 * and unknown ids are skipped. A field that never appears keeps its default of null, 0 or false,
 * and ensureAtEnd checks that reading stopped exactly at the end.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        long j11 = 0;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Bundle bundle = null;
        String str5 = null;
        long j12 = 0;
        boolean z11 = false;
        int i11 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id; a header
            // whose low bits are 7, for example, reads the bundle.
            switch ((char) readInt) {
                case 2:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    j11 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    str4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 8:
                    z11 = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case '\t':
                    j12 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case '\n':
                    str5 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    i11 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    // Skipping unknown ids lets a parcel written with extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go to the constructor in field-id order from 2 to 11.
        return new CacheRequest(str, j11, str2, str3, str4, bundle, z11, j12, str5, i11);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns a typed array of the requested size with every slot null.
        return new CacheRequest[size];
    }
}
