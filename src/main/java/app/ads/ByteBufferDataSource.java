/*
 * Presents a ByteBuffer as a seekable, readable source with random-access slicing. The constructor
 * duplicates the buffer, so this cursor moves independently of the caller's while sharing its
 * bytes. read and seek move that cursor, slice saves and restores it, and close does nothing.
 */
package app.ads;

import java.io.Closeable;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferDataSource implements Closeable
{
    public final ByteBuffer buffer;

    public ByteBufferDataSource(ByteBuffer buffer)
    {
        this.buffer = buffer.duplicate();
    }

    public final ByteBuffer slice(long offset, long length) throws IOException
    {
        int position = buffer.position();
        ((Buffer) buffer).position((int) offset);
        // Offset and length are narrowed to int, as ByteBuffer indices are; the slice shares
        // content, and restoring the saved position keeps sequential reads undisturbed.
        ByteBuffer slice = buffer.slice();
        ((Buffer) slice).limit((int) length);
        ((Buffer) buffer).position(position);
        return slice;
    }

    public final int read(ByteBuffer target) throws IOException
    {
        // Returns -1 only when this source is exhausted and the target still has room; an empty
        // target gets 0.
        if (buffer.remaining() == 0 && target.remaining() > 0)
        {
            return -1;
        }
        int min = Math.min(target.remaining(), buffer.remaining());
        byte[] bytes = new byte[min];
        buffer.get(bytes);
        target.put(bytes);
        return min;
    }

    public final void seek(long position) throws IOException
    {
        ((Buffer) this.buffer).position((int) position);
    }

    public final long position2() throws IOException
    {
        return (long) this.buffer.position();
    }

    @Override
    public final void close() throws IOException
    {
    }
}
