package app.ads;

import java.util.Arrays;

/**
 * Accumulates the bytes of one unit. The buffer starts with the prefix
 * {@code 00 00 01}, so the unit's own bytes are written from index 3.
 */
public final class ChunkBuffer {

    /** The value {@link #start} must be given for accumulation to begin. */
    public final int capacity;

    /** The write position and final length of the current unit. */
    public int position;

    /** Whether a unit is currently being accumulated. */
    public boolean active;

    /**
     * Set to {@code true} by {@link #discard} when a unit has been completed;
     * cleared by {@link #start} and {@link #reset}.
     */
    public boolean finished;

    /** Byte array for the accumulated unit. Grown on demand via {@link #append}. */
    public byte[] buffer;

    public ChunkBuffer(final int capacity) {
        this.capacity = capacity;
        this.buffer = new byte[131];
        this.buffer[2] = 1;
    }

    /**
     * Starts accumulating a new unit if {@code capacity} matches the value
     * this buffer was created with.
     */
    public final void start(final int capacity) {
        Assertions.checkState(!this.active);
        this.active = capacity == this.capacity;
        if (this.active) {
            this.position = 3; // skip the prefix bytes
            this.finished = false;
        }
    }

    /**
     * Appends {@code data[start, end)} to the unit being accumulated.
     * Grows {@link #buffer} if necessary.
     */
    public final void append(final byte[] data, final int start, final int end) {
        if (this.active) {
            final int count = end - start;
            if (this.buffer.length < this.position + count) {
                // Double the requested size to amortise future reallocations.
                this.buffer = Arrays.copyOf(this.buffer, (this.position + count) * 2);
            }
            System.arraycopy(data, start, this.buffer, this.position, count);
            this.position += count;
        }
    }

    /**
     * Ends the unit being accumulated, dropping the last {@code discardFrom}
     * bytes from its length.
     *
     * @return {@code true} if a unit was being accumulated.
     */
    public final boolean discard(final int discardFrom) {
        if (!this.active) {
            return false;
        }
        this.position -= discardFrom;
        this.active = false;
        this.finished = true;
        return true;
    }

    /** Resets the buffer without completing any accumulated data. */
    public final void reset() {
        this.active = false;
        this.finished = false;
    }
}
