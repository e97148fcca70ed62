/*
 * Parcelable that holds a boolean flag and an optional string list, written as one sized object
 * with field 2 for the flag and field 3 for the list.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ItemListParcel extends ResponseContainer.AbstractParcelable {
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ItemListCreator();
    public final boolean flag;

    @Nullable
    public final List items;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // writeHeader reserves space for the size, and finishSizedField fills it in; it must come
        // last so that the size covers both fields.
        int header = ResponseContainer.ParcelWriter.writeHeader(parcel, 20293);
        ResponseContainer.ParcelWriter.writeBooleanField(parcel, 2, this.flag);
        // Changing these field ids changes the parcel layout that readers expect.
        ResponseContainer.ParcelWriter.writeStringListField(parcel, 3, this.items);
        ResponseContainer.ParcelWriter.finishSizedField(parcel, header);
    }

    public ItemListParcel(boolean z, List list) {
        this.flag = z;
        this.items = list;
    }
}
