/*
 * Immutable holder that groups a byte buffer, three long counters and a second padding buffer,
 * storing exactly what the constructor receives with no checks between them.
 */
package app.ads;

import java.nio.ByteBuffer;

public final class BufferBundle {
    public final ByteBuffer buffer;
    public final long position;
    public final long limit;
    public final long capacity;
    public final ByteBuffer padding;

    public BufferBundle(ByteBuffer buffer, long position, long limit, long capacity, ByteBuffer padding) {
        this.buffer = buffer;
        this.position = position;
        this.limit = limit;
        this.capacity = capacity;
        this.padding = padding;
    }
}
