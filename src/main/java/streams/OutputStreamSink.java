/*
 * Drains bytes from a segmented buffer into an OutputStream one segment at a time, keeping the
 * buffer's size and head consistent and handing emptied segments to InitParams.recycle. Flush and
 * close pass straight through without timeout checks.
 */
package streams;

import app.measurement.CoreHelpers;
import app.measurement.StringDecoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Writes bytes from a buffer to a java.io.OutputStream, checking the timeout before each
 * segment is written.
 */
public final class OutputStreamSink
        implements Sink {
    public final OutputStream out;
    public final Timeout timeout;

    public OutputStreamSink(
            OutputStream out,
            Timeout timeout
    ) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        this.out = out;
        this.timeout = timeout;
    }

    @Override
    public final void write(final Buffer2 source, long byteCount)
            throws IOException {

        Objects.requireNonNull(source);
        CoreHelpers.checkOffsetAndCount(source.size, 0L, byteCount);

        long remainingByteCount = byteCount;
        while (remainingByteCount > 0) {
            this.timeout.throwIfReached();
            Segment head = source.head;
            Objects.requireNonNull(head);
            // Copies at most one segment's readable bytes. For example, a segment with pos 0,
            // limit 8192 and 5000 bytes remaining gives toCopy 5000 and stays as head with pos
            // 5000.
            int toCopy = (int) Math.min(remainingByteCount, (head.limit - head.pos));
            this.out.write(head.data, head.pos, toCopy);

            // Bookkeeping runs only after out.write returns, so a throwing write leaves this
            // segment and source.size unchanged.
            head.pos += toCopy;
            remainingByteCount -= toCopy;
            source.size -= toCopy;

            if (head.pos == head.limit) {
                // head is unlinked before recycling, so the buffer never points at a segment that
                // has been handed back.
                source.head = head.pop();
                InitParams.recycle(head);
            }
        }
    }

    @Override
    public final void close() throws IOException {
        this.out.close();
    }

    @Override
    public final void flush() throws IOException {
        this.out.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public final String toString() {
        return StringDecoder.decodeString("") + this.out + ")";
    }
}
