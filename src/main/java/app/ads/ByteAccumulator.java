/*
 * Growable byte buffer that collects appended ranges only while active is true; appends made while
 * inactive are dropped.
 */
package app.ads;

import java.util.Arrays;

public final class ByteAccumulator {
    /**
     * Three-byte sequence 0, 0, 1.
     */
    public static final byte[] START_CODE = {0, 0, 1};
    public boolean active;
    public byte[] buffer = new byte[128];
    public int length;
    public int skipped;

    public final void append(byte[] data, int start, int end) {
        if (this.active) {
            int count = end - start;
            byte[] current = this.buffer;
            int capacity = current.length;
            int currentLength = this.length;
            int required = currentLength + count;
            // When the data will not fit, capacity grows to twice the required size: with 120
            // bytes held in 128 and 20 more appended, required is 140 and the new array holds 280.
            if (capacity < required) {
                this.buffer = Arrays.copyOf(current, required + required);
            }
            // end is exclusive, so bytes start through end - 1 land at the current end of the
            // buffer.
            System.arraycopy(data, start, this.buffer, this.length, count);
            this.length += count;
        }
    }
}
