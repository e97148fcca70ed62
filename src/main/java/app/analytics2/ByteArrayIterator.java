/*
 * Walks a byte string from index 0 up to its size, one byte per call, with the size read once in
 * the constructor.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzje;

import java.util.NoSuchElementException;

public final class ByteArrayIterator extends ByteIterator {
    public final zzje bytes;
    public int position = 0;
    public final int size;

    public ByteArrayIterator(zzje byteString) {
        this.bytes = byteString;
        this.size = byteString.rdQ();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final byte nextByte() {
        int currentPos = this.position;
        // Past the end the position stays unchanged and NoSuchElementException is thrown; for
        // example, size 2 allows exactly two calls.
        if (currentPos < this.size){
            this.position = currentPos + 1;
            return this.bytes.R(currentPos);
        }
        throw new NoSuchElementException();
    }
}
