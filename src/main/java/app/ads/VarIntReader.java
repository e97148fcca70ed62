/*
 * Reads fixed-width unsigned big-endian integers from a stream into a long, using an 8-byte
 * scratch buffer. The remaining fields hold reader state: an element stack, the current element
 * header and a pending value.
 */
package app.ads;

import java.io.IOException;
import java.util.ArrayDeque;

public final class VarIntReader {
    public final VarIntReader2 bitReader;
    public int bytesNeeded;
    public int readOffset;
    public ElementHeader currentElement;
    public long pendingValue;
    public final ArrayDeque elementStack;
    public final byte[] scratchBuffer = new byte[8];

    public VarIntReader() {
        this.elementStack = new ArrayDeque();
        this.bitReader = new VarIntReader2();
    }

    // Reads i bytes and combines them as an unsigned big-endian value.
    public final long readBigEndianLong(StreamInput input, int i) throws IOException {
        StreamExtractorInput extractorInput = (StreamExtractorInput) input;
        // i must be between 0 and 8 because the scratch buffer holds 8 bytes.
        extractorInput.readFullyOptional(this.scratchBuffer, 0, i, false);
        long value = 0L;
        for (int k = 0; k < i; k++) {
            // Masking with 0xFF stops negative bytes from sign-extending. For example, the bytes
            // 0x01 0xFF give 0x1FF, which is 511.
            value = (value << 8) | (this.scratchBuffer[k] & 0xFF);
        }
        return value;
    }
}
