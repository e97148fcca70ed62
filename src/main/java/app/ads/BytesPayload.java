/*
 * Parcelable that pairs a string key with a byte array, under a label passed to the base class.
 * The parcel constructor reads the key and then the array, which is the same order writeToParcel
 * writes them in. Equality and hashing use the key and the array contents rather than the array's
 * identity, so two instances holding equal bytes compare equal.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class BytesPayload extends LabeledParcelable {
    public static final Parcelable.Creator<BytesPayload> CREATOR = new BytesPayloadCreator();
    public final String key;
    public final byte[] payload;

    /**
     * Reads fields in the same order writeToParcel writes them. Changing one order without the
     * other misreads the parcel.
     */
    public BytesPayload(Parcel parcel) {
        super(StringStore.StringStore.decodeString(""));
        String key = parcel.readString();
        // Read but not used
        int sdkInt = ValueUtils.SDK_INT;
        this.key = key;
        byte[] payload = parcel.createByteArray();
        this.payload = payload;
    }

    @Override
    public final boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        } else {
            if (object != null) {
                Class otherClass = object.getClass();
                Class ownClass = BytesPayload.class;
                // Exact class comparison, so an object of any other class is unequal even if it
                // carries the same key and bytes.
                if (ownClass == otherClass) {
                    BytesPayload other = (BytesPayload) object;
                    String key = this.key;
                    String otherKey = other.key;
                    if (ValueUtils.equal(key, otherKey)) {
                        byte[] payload = this.payload;
                        byte[] otherPayload = other.payload;
                        // Compares contents. Two distinct arrays with the same bytes count as
                        // equal, and two null arrays also match.
                        boolean samePayload = Arrays.equals(payload, otherPayload);
                        if (samePayload) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        String key = this.key;
        int keyHash;
        if (key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }

        // Worked example: a null key and an empty array give (0 + 527) * 31 = 16337, plus
        // Arrays.hashCode of an empty array (1), for 16338. A null array adds 0.
        int result = (keyHash + 527) * 31;
        byte[] payload = this.payload;
        int payloadHash = Arrays.hashCode(payload);
        return result + payloadHash;
    }

    @Override
    public final String toString() {
        String label = this.label;
        label = Utils2.TextBuilder.format(label);
        String key = this.key;
        // Only the label and the key appear. The payload bytes are left out of the text.
        return LogUtil.TextAppendUtil.join("", label, key);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        String key = this.key;
        parcel.writeString(key);
        byte[] payload = this.payload;
        // writeByteArray writes a length before the bytes, or -1 for null, and createByteArray
        // reads that back as null, so a null payload round-trips.
        parcel.writeByteArray(payload);
    }

    public BytesPayload(String key, byte[] payload) {
        super(StringStore.StringStore.decodeString(""));
        this.key = key;
        this.payload = payload;
    }
}
