/*
 * Carries a labelled event record with a version pair, a time span and child entries across
 * Android Parcel boundaries. The Parcel constructor, reached through CREATOR, must read fields in
 * exactly the order writeToParcel writes them: label, major, minor, begin, end, entry count, then
 * each entry. equals and hashCode give value semantics over these fields.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class EventParcel extends LabeledParcelable
{
    public static final Creator<EventParcel> CREATOR;

    public final String label;
    public final int majorVersion;
    public final int minorVersion;
    public final long beginTime;
    public final long endTime;
    public final LabeledParcelable[] entries;

    public EventParcel(final String label, final int majorVersion, final int minorVersion, final long beginTime, final long endTime, final LabeledParcelable[] entries) {
        super(Strings.Decoder.decodeString(""));
        this.label = label;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.entries = entries;
    }

    public EventParcel(final Parcel parcel) {
        super(Strings.Decoder.decodeString(""));
        this.label = parcel.readString();
        this.majorVersion = parcel.readInt();
        this.minorVersion = parcel.readInt();
        this.beginTime = parcel.readLong();
        this.endTime = parcel.readLong();
        // The count written ahead of the entries sizes the array; a count of zero yields an empty
        // array.
        final int count = parcel.readInt();
        this.entries = new LabeledParcelable[count];
        for (int i = 0; i < count; ++i) {
            // Each entry is read with the class loader of LabeledParcelable, matching the
            // per-entry writeParcelable in writeToParcel.
            this.entries[i] = (LabeledParcelable)parcel.readParcelable(LabeledParcelable.class.getClassLoader());
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.label);
        parcel.writeInt(this.majorVersion);
        parcel.writeInt(this.minorVersion);
        parcel.writeLong(this.beginTime);
        parcel.writeLong(this.endTime);
        // The length must precede the entries so the reading constructor can size its array.
        parcel.writeInt(this.entries.length);
        final LabeledParcelable[] entries;
        for (int length = (entries = this.entries).length, j = 0; j < length; ++j) {
            parcel.writeParcelable((Parcelable)entries[j], 0);
        }
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        boolean b;
        if (this == o) {
            b = true;
        }
        else {
            b = false;
            if (o != null) {
                // Requires the exact class, so instances of other LabeledParcelable types never
                // compare equal.
                if (EventParcel.class != o.getClass()) {
                    return false;
                }
                final EventParcel eventParcel = (EventParcel)o;
                if (this.majorVersion == eventParcel.majorVersion) {
                    if (this.minorVersion == eventParcel.minorVersion) {
                        if (this.beginTime == eventParcel.beginTime) {
                            if (this.endTime == eventParcel.endTime) {
                                if (ObjectUtils.equal(this.label, eventParcel.label)) {
                                    // Arrays.equals compares entries element by element, in order,
                                    // using each element's equals.
                                    if (Arrays.equals(this.entries, eventParcel.entries)) {
                                        b = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return b;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 times 31, the usual seed; majorVersion 1 and minorVersion 2 give 528 * 31 + 2
        // = 16370.
        int n = (this.majorVersion + 527) * 31 + this.minorVersion;
        // The int casts keep only the low 32 bits, so a beginTime of 4294967297 hashes as 1.
        final int n2 = (int)this.beginTime;
        final int n3 = (int)this.endTime;
        final String label = this.label;
        int hashCode;
        if (label != null) {
            hashCode = label.hashCode();
        }
        else {
            hashCode = 0;
        }
        // entries are left out of the hash; equal objects still hash alike because equals also
        // checks entries.
        return ((n * 31 + n2) * 31 + n3) * 31 + hashCode;
    }

    static {
        CREATOR = (Creator)new EventParcelCreator();
    }
}
