/*
 * A fixed 65536-byte window of a larger offset space, linked to the next node and backed by a byte
 * block once one is attached.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class AllocationNode {

    public long startOffset;
    public long endOffset;

    @Nullable
    public ByteBlob block;

    @Nullable
    public AllocationNode next;

    public AllocationNode(long j) {
        Assertions.checkState(this.block == null);
        this.startOffset = j;
        this.endOffset = j + 65536;
    }

    /**
     * Converts an absolute position to an index inside the block, e.g. start 131072 and position
     * 131100 give 28; throws if no block is attached.
     */
    public final int offsetOf(long pos_) {
        long offsetForPosition = pos_ - this.startOffset;
        Objects.requireNonNull(this.block);
        return (int) offsetForPosition;
    }
}
