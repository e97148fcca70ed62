/*
 * Two-dimensional bit grid stored row by row in one int array, each row padded to rowSize whole
 * words, so bit (x, y) sits in word y*rowSize + x/32 at position x%32. set and setRegion OR bits
 * in, get reads one, and equals, hashCode and clone all work on the same four fields. The first
 * constructor checks the size and allocates a zeroed array; the second takes a given layout and
 * array as they are.
 */
package bits;

import app.measurement.StringDecoder;

import java.util.Arrays;

public final class BitMatrix
        implements
        Cloneable
{
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public final void set(int x, int y) {
        // For x = 40, y = 2 and rowSize 2 this is word 2*2 + 1 = 5, bit 40 & 31 = 8.
        final int offset = y * this.rowSize + x / 32;
        this.bits[offset] |= 1 << (x & 0x1F);
    }

    public final void setRegion(final int left, final int top, final int regionWidth, final int regionHeight) {
        // The origin must be non-negative and the size positive; right and bottom are exclusive
        // and may equal width and height.
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (regionHeight <= 0 || regionWidth <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        final int right = regionWidth + left;
        final int bottom = regionHeight + top;
        if (bottom > this.height || right > this.width) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        for (int y = top; y < bottom; ++y) {
            final int rowOffset = this.rowSize * y;
            for (int x = left; x < right; ++x) {
                this.bits[x / 32 + rowOffset] |= 1 << (x & 0x1F);
            }
        }
    }

    public final boolean get(final int x, final int y) {
        // Shifts the wanted bit down to position 0 and masks off the rest.
        return (this.bits[y * this.rowSize + x / 32] >>> (x & 0x1F) & 0x1) != 0x0;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b;
        if (!(o instanceof BitMatrix)) {
            b = false;
        }
        else {
            final BitMatrix bitMatrix = (BitMatrix)o;
            b = (this.width == bitMatrix.width && this.height == bitMatrix.height && this.rowSize == bitMatrix.rowSize && Arrays.equals(this.bits, bitMatrix.bits));
        }
        return b;
    }

    @Override
    public final int hashCode() {
        final int width = this.width;
        final int hash = (((width * 31 + width) * 31 + this.height) * 31 + this.rowSize) * 31;
        return Arrays.hashCode(this.bits) + hash;
    }

    @Override
    public final String toString() {
        final String setText = StringDecoder.decode("");
        final StringBuilder sb = new StringBuilder((this.width + 1) * this.height);
        for (int i = 0; i < this.height; ++i) {
            for (int j = 0; j < this.width; ++j) {
                String s;
                if (this.get(j, i)) {
                    s = setText;
                }
                else {
                    // Unset cells print as two spaces, and each row ends with a newline.
                    s = "  ";
                }
                sb.append(s);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    public BitMatrix(final int width, final int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
            // Rounds width up to whole words: width 33 gives rowSize 2.
            this.rowSize = (width + 31) / 32;
            this.bits = new int[this.rowSize * height];
            return;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    /**
     * Nothing is checked here; bits is stored as given and must hold at least rowSize*height words
     * for get and set to stay in bounds.
     */
    public BitMatrix(final int width, final int height, final int rowSize, final int[] bits) {
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
        this.bits = bits;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Copies the array, so set calls on the clone leave this matrix unchanged.
        return new BitMatrix(this.width, this.height, this.rowSize, this.bits.clone());
    }
}
