/*
 * Decodes variable-length integers from a stream using an 8-byte scratch buffer and keeps a
 * running count of the bytes consumed.
 */
package app.ads;

import java.io.IOException;

public final class HashUtil {
    public final ByteArrayReader buffer;
    public int count;

    public HashUtil() {
        this.buffer = new ByteArrayReader(8);
    }

    // Reads a variable-length integer; the position of the first set bit gives the number of extra bytes
    public final long readVarInt(StreamInput streamInput) throws IOException {
        byte[] data = this.buffer.data;
        var input = (StreamExtractorInput) streamInput;
        input.readFullyOptional(data, 0, 1, false);
        int firstByte = this.buffer.data[0] & 255;
        // A zero first byte has no marker bit, so the method returns Long.MIN_VALUE without
        // changing count.
        if (firstByte != 0) {
            int mask = 128;
            int extraBytes = 0;
            while ((firstByte & mask) == 0) {
                mask >>= 1;
                extraBytes++;
            }
            // Clearing the marker bit leaves the high data bits. For example, first byte 0x41
            // gives mask 0x40, one extra byte and value 0x01; with a next byte of 0x23 the result
            // is 0x123.
            int value = firstByte & (~mask);
            byte[] remaining = this.buffer.data;
            // At most seven extra bytes follow, so they always fit the 8-byte buffer starting at
            // offset 1.
            input.readFullyOptional(remaining, 1, extraBytes, false);
            long result = value;
            for (int index = 0; index < extraBytes; index++) {
                result = (result << 8) + (this.buffer.data[1 + index] & 255);
            }
            // count grows by all bytes read: the first byte plus the extras.
            this.count += 1 + extraBytes;
            return result;
        }
        return Long.MIN_VALUE;
    }
}
