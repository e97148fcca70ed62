/*
 * Immutable value of five longs that can pass through an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, first to fifth, or values arrive in
 * the wrong slots. equals and hashCode both use all five fields, so equal objects hash alike.
 * populate adds nothing to a MetadataBundle2.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class LongQuintuple implements Trackable {
    /**
     * Parcelable lookup point that the framework uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<LongQuintuple> CREATOR = new ParcelCreator3();
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;
    public final long fifth;

    public LongQuintuple(long first, long second, long third, long fourth, long fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void populate(MetadataBundle2 bundle) {
    }

    @Override
    public final int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the reads in the Parcel constructor exactly.
        parcel.writeLong(this.first);
        parcel.writeLong(this.second);
        parcel.writeLong(this.third);
        parcel.writeLong(this.fourth);
        parcel.writeLong(this.fifth);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this != obj) {
            // Exact class comparison is used, so null and objects of any other class are unequal.
            if (obj != null && LongQuintuple.class == obj.getClass()) {
                LongQuintuple longQuintuple = (LongQuintuple) obj;
                if (this.first == longQuintuple.first && this.second == longQuintuple.second && this.third == longQuintuple.third && this.fourth == longQuintuple.fourth && this.fifth == longQuintuple.fifth) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long first = this.first;
        long second = this.second;
        long third = this.third;
        long fourth = this.fourth;
        long fifth = this.fifth;
        // Each long is folded to an int as x ^ (x >>> 32), and the results are combined as h*31+v
        // starting from 527, which is 17*31. With all fields zero this gives 527*31^4 = 486695567,
        // which still fits in an int.
        return ((((((((((int) (first ^ (first >>> 32))) + 527) * 31) + ((int) (second ^ (second >>> 32)))) * 31) + ((int) (third ^ (third >>> 32)))) * 31) + ((int) (fourth ^ (fourth >>> 32)))) * 31) + ((int) (fifth ^ (fifth >>> 32)));
    }

    @Override
    public final String toString() {
        long first = this.first;
        long second = this.second;
        long third = this.third;
        long fourth = this.fourth;
        long fifth = this.fifth;
        StringBuilder sb = new StringBuilder();
        // The separators come from Res.Strings. The fifth value and the builder go to
        // FormatHelper.LogUtils.build, which produces the returned text.
        sb.append(Res.Strings.get(""));
        sb.append(first);
        sb.append(Res.Strings.get(""));
        sb.append(second);
        sb.append(Res.Strings.get(""));
        sb.append(third);
        sb.append(Res.Strings.get(""));
        sb.append(fourth);
        return FormatHelper.LogUtils.build("", sb, fifth);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    public LongQuintuple(Parcel parcel) {
        this.first = parcel.readLong();
        this.second = parcel.readLong();
        this.third = parcel.readLong();
        this.fourth = parcel.readLong();
        this.fifth = parcel.readLong();
    }
}
