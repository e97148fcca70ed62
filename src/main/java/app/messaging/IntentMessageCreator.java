/*
 * Rebuilds an IntentWrapper from a safe-parcel. It reads field headers up to the recorded end
 * position, keeps field 1 as an Intent, skips every other field, and then checks that reading
 * stopped exactly at the end.
 */
package app.messaging;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.F(parcel);

        // This stays null if field 1 is absent, which yields a wrapper holding a null intent; if
        // field 1 appears twice, the last one wins.
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header.
            if ((char) header != 1) {
                SafeParcelReader.xtKLh(parcel, header);
                continue;
            }
            intent = SafeParcelReader.IiKaXw(parcel, header, Intent.CREATOR);
        }

        SafeParcelReader.ZM7k(parcel, end);
        return new IntentWrapper(intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentWrapper[size];
    }
}
