/*
 * Parcelable creator that reads a SafeParcel object header, walks each field header up to the
 * recorded end offset, and stores each known field id into its own local before building a
 * RequestParcel from them. Unknown ids are skipped, so a writer that adds fields can still be
 * read. Fields missing from the parcel keep the defaults set before the loop. newArray supplies
 * typed arrays for Parcelable array reads.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ConfigParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object's data; the loop stops there,
        // so data after this object in the parcel is not consumed.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field8 = null;
        String field12 = null;
        String field19 = null;
        // Ids 25 and 26 both default to the empty string rather than null; field26 starts from
        // field25's initial value.
        String field25 = "";
        String field26 = field25;
        long field6 = 0L;
        long field7 = 0L;
        long field13 = 0L;
        long field14 = 0L;
        long field22 = 0L;
        Boolean field21 = null;
        ArrayList<String> field23 = null;
        String field24 = null;
        String field27 = null;
        // Defaults differ per field: ids 9 and 16 start true, 10 and 18 start false, and 11 starts
        // at Integer.MIN_VALUE widened to long; each default holds only when the writer omitted
        // that id.
        boolean field9 = true;
        long field11 = -2147483648L;
        int field15 = 0;
        boolean field10 = false;
        boolean field16 = true;
        boolean field18 = false;
        // Each pass reads one whole field header; the reader helpers are given the full header so
        // they can find the field's size. Casting to char keeps the low 16 bits as the id, e.g. a
        // header of 0x00100005 gives id 5.
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            switch ((char) header) {
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    field6 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 8: {
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 9: {
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 10: {
                    field10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 11: {
                    field11 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 12: {
                    field12 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 13: {
                    field13 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 14: {
                    field14 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 15: {
                    field15 = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 16: {
                    field16 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                // There are no cases for ids 17 and 20, so those fall to the default branch and
                // are skipped.
                case 18: {
                    field18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                }
                case 19: {
                    field19 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 21: {
                    // Id 21 is a nullable Boolean: a zero-size field yields null, otherwise an int
                    // is read and any non-zero value becomes true.
                    final int size = SafeParcelReader.readSize(parcel, header);
                    if (size == 0) {
                        field21 = null;
                        break;
                    }
                    SafeParcelReader.PBo(parcel, size, 4);
                    field21 = (parcel.readInt() != 0);
                    break;
                }
                case 22: {
                    field22 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 23: {
                    field23 = SafeParcelReader.createStringList(parcel, header);
                    break;
                }
                case 24: {
                    field24 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 25: {
                    field25 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 26: {
                    field26 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 27: {
                    field27 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                default: {
                    // Skipping by the encoded size keeps the position aligned on the next field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        // Confirms the position landed exactly on the end offset, so a field that read too much or
        // too little throws instead of passing.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow ascending field id, leaving out 17 and 20, so this order must match the
        // RequestParcel constructor's parameter list.
        return new RequestParcel(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27);
    }

    @Override
    public final Object[] newArray(int n) {
        // Returns an array of n null slots typed as RequestParcel.
        return new RequestParcel[n];
    }
}
