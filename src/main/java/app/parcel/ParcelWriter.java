/*
 * Writes tagged fields into an Android Parcel, each beginning with a header int whose low 16 bits
 * hold the caller's field type. Int, float, boolean and long fields put 0x0004 or 0x0008 in the
 * header's high half and write the value right after it. Variable-length fields put 0xffff there,
 * reserve a size word through writeHeader, write their payload, then call finishSizedField to
 * patch the size in. Those two calls must bracket each payload. A null value writes nothing, not
 * even a header, so the field is simply absent.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public final class ParcelWriter {
    /**
     * The field type is ORed into the header, so any bits above the low 16 would merge into this
     * high half.
     */
    private static final int TYPE_MASK = 0xffff0000;
    private static final int TYPE_INT = 0x00040000;
    private static final int TYPE_LONG = 0x00080000;

    /**
     * Writes the element count, then each element as a length-prefixed payload from
     * writeNestedParcelable, or a single 0 for a null element; elements always get flags 0, unlike
     * the array variant.
     */
    public static void writeParcelableListField(@NonNull Parcel out,
                                                int fieldType, @NonNull List<? extends Parcelable> list) {
        if (list == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        final int N = list.size();
        out.writeInt(N);
        for (int k = 0; k < N; k++) {
            final Parcelable s = list.get(k);
            if (s == null) {
                out.writeInt(0);
            } else {
                writeNestedParcelable(out, s, 0);
            }
        }
        finishSizedField(out, start);
    }

    /**
     * Same layout as the list variant, but each element is written with the caller's
     * parcelableFlags.
     */
    public static void writeParcelableArrayField(@NonNull Parcel out,
                                                 int fieldType, @NonNull Parcelable[] array, int parcelableFlags) {
        if (array == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        final int N = array.length;
        out.writeInt(N);
        for (int k = 0; k < N; k++) {
            final Parcelable s = array[k];
            if (s == null) {
                out.writeInt(0);
            } else {
                writeNestedParcelable(out, s, parcelableFlags);
            }
        }
        finishSizedField(out, start);
    }

    public static void writeByteArrayField(@NonNull Parcel out,
                                           int fieldType, @NonNull byte[] s) {
        if (s == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeByteArray(s);
        finishSizedField(out, start);
    }

    public static void writeStringArrayField(@NonNull Parcel out,
                                             int fieldType, @NonNull String[] val) {
        if (val == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeStringArray(val);
        finishSizedField(out, start);
    }

    public static void writeStringListField(@NonNull Parcel out,
                                            int fieldType, @NonNull List<String> list) {
        if (list == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeStringList(list);
        finishSizedField(out, start);
    }

    /**
     * No size word: the header's high half carries 0x0004 and the 4-byte value follows directly.
     */
    public static void writeIntField(@NonNull Parcel out,
                                     int fieldType, int i) {
        out.writeInt(fieldType | TYPE_INT);
        out.writeInt(i);
    }

    /**
     * Shares the int header, since Parcel writes a float in 4 bytes.
     */
    public static void writeFloatField(@NonNull Parcel out,
                                       int fieldType, float i) {
        out.writeInt(fieldType | TYPE_INT);
        out.writeFloat(i);
    }

    public static void writeBundleField(@NonNull Parcel out,
                                        int fieldType, @NonNull Bundle bundle) {
        if (bundle == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeBundle(bundle);
        finishSizedField(out, start);
    }

    /**
     * The header's high half is 0x0008 and the 8-byte value follows with no size word.
     */
    public static void writeLongField(@NonNull Parcel out,
                                      int fieldType, long l) {
        out.writeInt(fieldType | TYPE_LONG);
        out.writeLong(l);
    }

    public static void writeIntArrayField(@NonNull Parcel out,
                                          int fieldType, @NonNull int[] val) {
        if (val == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeIntArray(val);
        finishSizedField(out, start);
    }

    public static void writeBinderField(@NonNull Parcel out,
                                        int fieldType, @NonNull IBinder binder) {
        if (binder == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeStrongBinder(binder);
        finishSizedField(out, start);
    }


    public static void writeStringField(@NonNull Parcel out,
                                        int fieldType, @NonNull String s) {
        if (s == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        out.writeString(s);
        finishSizedField(out, start);
    }

    /** Writes a header with a placeholder size and returns the position where the payload starts. */
    public static int writeHeader(Parcel out, int fieldType) {
        // Example: a header written at position 100 fills 100-103, the zero placeholder fills
        // 104-107, and 108 is returned as the payload start.
        out.writeInt(TYPE_MASK | fieldType);
        out.writeInt(0);
        return out.dataPosition();
    }

    /**
     * Stored as an int under the int header, 1 for true and 0 for false.
     */
    public static void writeBooleanField(@NonNull Parcel out, int fieldType, boolean i) {
        out.writeInt(fieldType | TYPE_INT);
        out.writeInt(i ? 1 : 0);
    }

    /**
     * The parcelable writes itself straight into the sized payload, so the recorded length is the
     * number of bytes it actually wrote.
     */
    public static void writeParcelableField(@NonNull Parcel out,
                                            int fieldType, @NonNull Parcelable p, int parcelableFlags) {
        if (p == null) {
            return;
        }
        final int start = writeHeader(out, fieldType);
        p.writeToParcel(out, parcelableFlags);
        finishSizedField(out, start);
    }

    /**
     * Prefixes one parcelable's bytes with their length and no field header: it writes a
     * placeholder int, lets the object write itself, then seeks back to overwrite the placeholder.
     */
    public static void writeNestedParcelable(Parcel out, Parcelable s, int parcelableFlags) {
        int start = out.dataPosition();
        out.writeInt(1);
        int start2 = out.dataPosition();
        s.writeToParcel(out, parcelableFlags);
        int end = out.dataPosition();
        out.setDataPosition(start);
        // Example: the placeholder sits at 200 and the payload starts at 204; if the object writes
        // 16 bytes, end is 220, 16 replaces the 1, and the position returns to 220.
        int length = end - start2;
        out.writeInt(length);
        out.setDataPosition(end);
    }

    /** Goes back and fills in the payload size written as a placeholder by writeHeader. */
    public static void finishSizedField(Parcel out, int start) {
        // start must come from writeHeader, because the size slot is taken to be the 4 bytes just
        // before it. With start 108 and 12 payload bytes, pos is 120, so 12 is written at 104 and
        // the position goes back to 120 for the next field.
        int pos = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(pos - start);
        out.setDataPosition(pos);
    }
}
