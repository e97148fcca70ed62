/*
 * One comparator class with two shared instances chosen by kind: BYTES orders byte arrays, and
 * INTEGER casts its arguments to Integer and passes them to c_2.e0nA.
 */
package app.util.async;

import com.applovin.exoplayer2.j.c_2;

import java.util.Comparator;

public final class BytesAndIntComparator implements Comparator {
    public static final BytesAndIntComparator BYTES = new BytesAndIntComparator(0);
    public static final BytesAndIntComparator INTEGER = new BytesAndIntComparator(1);
    public final int kind;

    public BytesAndIntComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        if (this.kind != 0) {
            return c_2.e0nA((Integer) obj, (Integer) obj2);
        }
        byte[] first = (byte[]) obj;
        byte[] second = (byte[]) obj2;
        // Shorter arrays sort first; equal lengths compare byte by byte.
        if (first.length != second.length) {
            // For example, lengths 3 and 5 give -2, so the 3-byte array sorts first whatever its
            // contents.
            return first.length - second.length;
        }
        for (int i = 0; i < first.length; i++) {
            if (first[i] != second[i]) {
                // Bytes compare as signed values, so byte 0x80 (-128) sorts before 0x01 (1).
                return first[i] - second[i];
            }
        }
        return 0;
    }
}
