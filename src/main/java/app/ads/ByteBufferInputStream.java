/*
 * Presents a sequence of ByteBuffers as one continuous InputStream and leaves each buffer's own
 * position unchanged. The constructor counts the buffers and then calls moveToNextBuffer, which
 * caches the current buffer's backing array and offset or, for buffers without an array, an
 * address taken from jz0.ZM7k. Reads fetch bytes from the array, or through jz0.b for array-less
 * buffers, and advancePosition moves to the next buffer once the limit is reached. The stream ends
 * when currentIndex equals bufferCount.
 */
package app.ads;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

import Ab5w6H.jz0;
import Ab5w6H.mx0;

public final class ByteBufferInputStream extends InputStream {
    public byte[] array;
    public int arrayOffset;
    public int bufferCount;
    public Iterator iterator;
    public boolean hasArray;
    public int currentIndex;
    public long currentAddress;
    public ByteBuffer currentBuffer;
    public int currentPosition;

    /**
     * The iterable is walked twice, once through the stored iterator and once to count, so it must
     * yield the same buffers each time.
     */
    public ByteBufferInputStream(Iterable iterable) {
        this.iterator = iterable.iterator();
        this.bufferCount = 0;
        for (ByteBuffer byteBuffer : (Iterable<ByteBuffer>) iterable) {
            this.bufferCount++;
        }
        // Starting at -1 makes the first moveToNextBuffer land on index 0. With no buffers the
        // stream uses mx0.R at index 0, and since bufferCount is 0 both read methods return -1 at
        // once.
        this.currentIndex = -1;
        if (!moveToNextBuffer()) {
            this.currentBuffer = mx0.R;
            this.currentIndex = 0;
            this.currentPosition = 0;
            this.currentAddress = 0L;
        }
    }

    /**
     * The index is incremented even when no buffer is left, which makes it equal bufferCount after
     * the last one. Example: with two buffers, the index goes 0, then 1, then 2 when the second
     * buffer is used up, and 2 ends the stream.
     */
    public final boolean moveToNextBuffer() {
        this.currentIndex++;
        if (!this.iterator.hasNext()) {
            return false;
        }
        this.currentBuffer = (ByteBuffer) this.iterator.next();
        this.currentPosition = this.currentBuffer.position();
        if (this.currentBuffer.hasArray()) {
            this.hasArray = true;
            this.array = this.currentBuffer.array();
            this.arrayOffset = this.currentBuffer.arrayOffset();
        } else {
            this.hasArray = false;
            this.currentAddress = jz0.ZM7k(this.currentBuffer);
            this.array = null;
        }
        return true;
    }

    public final void advancePosition(int amount) {
        this.currentPosition += amount;
        // Equality is enough because read(byte[], int, int) never advances past the remaining
        // bytes of the current buffer.
        if (this.currentPosition == this.currentBuffer.limit()) {
            moveToNextBuffer();
        }
    }

    @Override // InputStream
    public final int read() throws IOException {
        if (this.currentIndex == this.bufferCount) {
            return -1;
        }
        if (this.hasArray) {
            // Masking with 255 turns the signed byte into 0 to 255, so a byte value is never
            // confused with the end-of-stream -1.
            int i = this.array[this.currentPosition + this.arrayOffset] & 255;
            advancePosition(1);
            return i;
        }
        int i2 = jz0.b(this.currentPosition + this.currentAddress) & 255;
        advancePosition(1);
        return i2;
    }

    @Override // InputStream
    public final int read(byte[] bs, int offset, int length) throws IOException {
        if (this.currentIndex == this.bufferCount) {
            return -1;
        }
        int limit = this.currentBuffer.limit();
        int i = this.currentPosition;
        int remaining = limit - i;
        // At most one buffer is read per call. Example: limit 10, position 6 and length 8 copy 4
        // bytes and return 4.
        if (length <= remaining) {
            remaining = length;
        }
        if (this.hasArray) {
            System.arraycopy(this.array, i + this.arrayOffset, bs, offset, remaining);
            advancePosition(remaining);
        } else {
            // For a buffer without an array, the position is set to the read point, bulk-read and
            // then put back, so the caller's view of the buffer is unchanged.
            int position = this.currentBuffer.position();
            ByteBuffer buffer = (ByteBuffer) ((Buffer) this.currentBuffer).position(this.currentPosition);
            this.currentBuffer.get(bs, offset, remaining);
            ByteBuffer buffer2 = (ByteBuffer) ((Buffer) this.currentBuffer).position(position);
            advancePosition(remaining);
        }
        return remaining;
    }
}
