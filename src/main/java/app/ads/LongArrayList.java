/*
 * Growable list of primitive longs; size counts stored values and elements is the backing array,
 * which starts with room for 32.
 */
package app.ads;

import java.util.Arrays;

public final class LongArrayList {
    public long[] elements = new long[32];
    public int size;

    public final void add(long value) {
        int i = this.size;
        long[] jArr = this.elements;
        // A full array doubles, so the 33rd add grows capacity from 32 to 64.
        if (i == jArr.length) {
            this.elements = Arrays.copyOf(jArr, i + i);
        }
        long[] jArr2 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        jArr2[i2] = value;
    }

    public final long get(int i) {
        // Bounds are checked against size, not array length, so spare capacity is never readable.
        if (i >= 0) {
            int i2 = this.size;
            if (i < i2) {
                return this.elements[i];
            }
        }
        throw new IndexOutOfBoundsException(FormatHelper.MessageFormatter.buildMessage("", new StringBuilder(), i, "", this.size));
    }
}
