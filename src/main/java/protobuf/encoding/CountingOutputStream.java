/*
 * Discards every byte written to it and only adds up how many bytes were written, readable from
 * the public count field.
 */
package protobuf.encoding;

import androidx.annotation.NonNull;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    public long count = 0;

    @Override
    public final void write(int b) {
        this.count++;
    }

    @Override
    public final void write(byte[] bytes) {
        this.count = bytes.length + this.count;
    }

    @Override
    public final void write(@NonNull byte[] bytes, int off, int len) {
        if (off >= 0 && off <= bytes.length && len >= 0) {
            int end = off + len;
            // The end >= 0 test catches int overflow. With off 10 and len Integer.MAX_VALUE, end
            // wraps negative, which would otherwise pass the length check.
            if (end <= bytes.length && end >= 0) {
                this.count += len;
                return;
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
