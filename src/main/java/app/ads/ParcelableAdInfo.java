/*
 * Immutable parcelable record of a label, an optional extraData string and a payload, with value
 * equality over all three. The fields are written to a parcel in the order label, extraData,
 * payload. The Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class ParcelableAdInfo extends LabeledParcelable {
    public static final Parcelable.Creator<ParcelableAdInfo> CREATOR =
            new ParcelableAdInfoCreator();
    @Nullable
    public final String extraData;
    public final String payload;

    public ParcelableAdInfo(
            String label, @Nullable String extraData, String payload) {
        super(label);
        this.extraData = extraData;
        this.payload = payload;
    }

    public ParcelableAdInfo(Parcel in) {
        super(in.readString());
        this.extraData = in.readString();
        this.payload = in.readString();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != ParcelableAdInfo.class) {
            return false;
        }
        ParcelableAdInfo other = (ParcelableAdInfo) obj;

        // label is compared with equals and hashed directly, so it must be non-null; the other two
        // fields may be null.
        return this.label.equals(other.label)
                && ObjectUtils.areEqual(this.extraData, other.extraData)
                && ObjectUtils.areEqual(this.payload, other.payload);
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31; with extraData and payload both null, the result works out to 961
        // times (527 plus the label hash).
        int result = 527 + label.hashCode();
        result = 31 * result + (extraData != null ? extraData.hashCode() : 0);
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text shows only the quoted label and the payload; extraData is left out.
        return LogUtil.TextAppendUtil.format("",
                TextBuilder.quote(label), payload);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(extraData);
        dest.writeString(payload);
    }
}
