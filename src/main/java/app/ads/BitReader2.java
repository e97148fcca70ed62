/*
 * Reads bits from a byte array least-significant bit first, keeping a byte offset and a bit offset
 * (0 to 7) that advance after every read.
 */
package app.ads;

public final class BitReader2 {
    public final byte[] data;
    public final int limit;
    public int byteOffset;
    public int bitOffset;

    public BitReader2(byte[] data) {
        this.data = data;
        limit = data.length;
    }

    public boolean readBit() {
        int currentByte = data[byteOffset];
        int flag = 1;
        currentByte = currentByte & 0xff;
        boolean hasBit = ((currentByte >> bitOffset) & flag) == flag;
        advance(flag);
        return hasBit;
    }

    /**
     * Example: bytes 0xB4, 0x01 at bitOffset 4 with readBits(6). The first byte gives 0xB (4
     * bits), the next byte adds 0x01 shifted left 4, giving 27, and the position moves to the next
     * byte at bitOffset 2.
     */
    public int readBits(int numBits) {
        int initialByteOffset = byteOffset;
        int firstByteAvailableBits = 8 - bitOffset;

        int secondByteOffset = initialByteOffset + 1;
        int totalBitsRead = Math.min(numBits, firstByteAvailableBits);
        int unsignedFirstByte = data[initialByteOffset] & 0xff;
        int result = (unsignedFirstByte >> bitOffset) & (0xFF >> (8 - totalBitsRead));

        while (totalBitsRead < numBits) {
            result |= (data[secondByteOffset] & 0xff) << totalBitsRead;
            secondByteOffset = secondByteOffset + 1;
            totalBitsRead = totalBitsRead + 8;
        }

        advance(numBits);
        return result & (-1 >>> (32 - numBits));
    }

    public void advance(int numBits) {
        byteOffset = byteOffset + numBits / 8;
        bitOffset = bitOffset + numBits - (numBits / 8) * 8;
        if (bitOffset > 7) {
            byteOffset = byteOffset + 1;
            bitOffset = bitOffset - 8;
        }

        boolean validOffset = false;
        // The position may sit exactly at the end of the data only on a byte boundary.
        if (byteOffset >= 0 && (byteOffset < limit || (byteOffset == limit && bitOffset == 0))) {
            validOffset = true;
        }
        Assertions.checkState(validOffset);
    }
}
