/*
 * Immutable float scale and int count that can travel through an Android Parcel, with value
 * equality over both fields.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.measurement.StringTable;

/**
 * 存储一对浮点数和整数的类，提供Parcelable支持
 */
public final class FloatIntPair implements Trackable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<FloatIntPair> CREATOR = new FloatIntPairCreator();

    public final float scale;
    public final int count;

    /**
     * Reads the float and then the int, the order writeToParcel writes them; changing one side
     * without the other corrupts unparceled values.
     */
    public FloatIntPair(Parcel parcel) {
        scale = parcel.readFloat();
        count = parcel.readInt();
    }

    public FloatIntPair(float scale, int count) {
        this.scale = scale;
        this.count = count;
    }

    @Override
    public final void applyTo(MetadataBundle2 zz) {
    }

    /**
     * 0 declares that no special objects, such as file descriptors, are in the parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(scale);
        dest.writeInt(count);
    }

    /**
     * Equal only to another FloatIntPair whose scale and count both compare equal with ==.
     */
    @Override
    public final boolean equals(@Nullable Object objectB) {
        if (this == objectB) {
            return true;
        }

        FloatIntPair other = null;
        if (objectB != null) {
            Class cISource = objectB.getClass();
            if (FloatIntPair.class == cISource) {
                other = (FloatIntPair) objectB;
                if (scale == other.scale && count == other.count) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Example: scale 1.0f (bits 1065353216) and count 2 give 31*17+1065353216 = 1065353743, then
     * 31*1065353743+2 wraps to -1333772333.
     */
    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + Float.valueOf(scale).hashCode();
        result = 31 * result + count;
        return result;
    }

    /**
     * Two fixed labels interleaved with scale and count.
     */
    @Override
    public final String toString() {
        float f = scale;
        int i = count;
        StringBuilder sb = new StringBuilder();
        sb.append(StringTable.StringDecoder.decodeString(""));
        sb.append(f);
        sb.append(StringTable.StringDecoder.decodeString(""));
        sb.append(i);
        return sb.toString();
    }

}
