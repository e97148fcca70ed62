/*
 * Immutable track descriptor (index, language, label, MIME type, forced flag, bitrate) that is
 * Parcelable and compared by value. populateMetadata copies its non-null label and language into a
 * metadata builder. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class TrackInfo implements Trackable {
    public static final Parcelable.Creator<TrackInfo> CREATOR = new ConsentRepository();
    public final int bitrate;
    public final int index;
    @Nullable
    public final String label;
    @Nullable
    public final String language;
    @Nullable
    public final String mimeType;
    public final boolean isForced;

    public TrackInfo(int index, @Nullable String language, @Nullable String label, @Nullable String mimeType, boolean isForced, int bitrate) {
        // bitrate must be -1 or positive; 0 and other negatives fail the argument check before any
        // field is set.
        Assertions.checkArgument(bitrate == -1 || bitrate > 0);
        this.index = index;
        this.language = language;
        this.label = label;
        this.mimeType = mimeType;
        this.isForced = isForced;
        this.bitrate = bitrate;
    }

    @Override
    public final void populateMetadata(MetadataBundle2 builder) {
        String label = this.label;
        if (label != null) {
            builder.label = label;
        }
        String language = this.language;
        if (language != null) {
            builder.language = language;
        }
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison rather than instanceof, so only TrackInfo instances can be equal.
        if (obj == null || TrackInfo.class != obj.getClass()) {
            return false;
        }
        TrackInfo other = (TrackInfo) obj;
        if (this.index != other.index || !ObjectUtils.equal(this.language, other.language) || !ObjectUtils.equal(this.label, other.label) || !ObjectUtils.equal(this.mimeType, other.mimeType) || this.isForced != other.isForced || this.bitrate != other.bitrate) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 17*31 plus index, then folds each field in with multiplier 31; null strings
        // add 0, isForced adds 1 or 0, and int overflow wraps silently.
        int result = this.index + 527;
        String language = this.language;
        int languageHash = language != null ? language.hashCode() : 0;
        String label = this.label;
        int partialHash = (((languageHash + (result * 31)) * 31) + (label != null ? label.hashCode() : 0)) * 31;
        String mimeType = this.mimeType;
        return ((((partialHash + (mimeType != null ? mimeType.hashCode() : 0)) * 31) + (this.isForced ? 1 : 0)) * 31) + this.bitrate;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor; isForced goes out as int 1 or 0 because it
        // is read back with readInt.
        parcel.writeInt(this.index);
        parcel.writeString(this.language);
        parcel.writeString(this.label);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.isForced ? 1 : 0);
        parcel.writeInt(this.bitrate);
    }

    @Override
    public final String toString() {
        String label = this.label;
        String language = this.language;
        int index = this.index;
        int bitrate = this.bitrate;
        // Joins label, language, index and bitrate with decoded string pieces; mimeType and
        // isForced are left out.
        return Strings.decodeString("") + label + Strings.decodeString("") + language + Strings.decodeString("") + index + Strings.decodeString("") + bitrate;
    }

    public TrackInfo(Parcel parcel) {
        this.index = parcel.readInt();
        this.language = parcel.readString();
        this.label = parcel.readString();
        this.mimeType = parcel.readString();
        // Any non-zero int reads back as true.
        this.isForced = parcel.readInt() != 0;
        this.bitrate = parcel.readInt();
    }
}
