/*
 * An immutable value with four fields. It writes itself into a Parcel in ResponseContainer's field
 * layout: a header, numbered fields 1 to 4, then a size fix-up. CREATOR, a ParcelableInfoCreator,
 * is the Parcelable entry point for reading it back.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableInfo extends ResponseContainer.SafeParcelableBase {
    public static final Parcelable.Creator<ParcelableInfo> CREATOR = new ParcelableInfoCreator();
    public final String name;
    public final boolean enabled;
    public final int priority;
    public final String label;

    public ParcelableInfo(String name, boolean enabled, int priority, String label) {
        this.name = name;
        this.enabled = enabled;
        this.priority = priority;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // writeHeader returns the start position that finishSizedField needs at the end, so every
        // field write must stay between these two calls. The field numbers identify each value in
        // the parcel and must stay stable.
        int startPos = ResponseContainer.ParcelFieldWriter.writeHeader(out, 20293);

        ResponseContainer.ParcelFieldWriter.writeStringField(out, 1, this.name);

        ResponseContainer.ParcelFieldWriter.writeBoolean(out, 2, this.enabled);

        ResponseContainer.ParcelFieldWriter.writeInt(out, 3, this.priority);

        ResponseContainer.ParcelFieldWriter.writeStringField(out, 4, this.label);

        ResponseContainer.ParcelFieldWriter.finishSizedField(out, startPos);
    }
}
