/*
 * Wraps another stream input so that positions, length and buffered bytes are reported relative to
 * a fixed starting offset. Reads, skips and peeks pass through to the delegate, and only the
 * reported numbers are shifted. Several operations cast the delegate to `StreamExtractorInput`, so
 * the delegate must be that class for them to work.
 */
package app.ads;

import java.io.IOException;

public final class OffsetInputReader implements StreamInput {
    public final StreamInput delegate;
    /**
     * The number of bytes subtracted from each position-like value the delegate reports.
     */
    public final long offset;

    /**
     * The call below passes `false` as the final flag of the internal delegate method; the same
     * holds for `peekFully`, `skipFully` and `readFully`.
     */
    @Override // app.ads.StreamInput
    public final void advancePosition(int i) throws IOException {
        ((StreamExtractorInput) this.delegate).advancePositionInternal(i);
    }

    @Override // app.ads.StreamInput
    public final int getPeekPosition() {
        throw null;
    }

    @Override // app.ads.StreamInput
    public final int peek(byte[] buffer, int i, int i2) {
        throw null;
    }

    @Override // app.ads.StreamInput
    public final void resetPeekPosition() {
        this.delegate.resetPeekPosition();
    }

    @Override // app.ads.StreamInput
    public final void peekFully(byte[] buffer, int i, int i2) throws IOException {
        ((StreamExtractorInput) this.delegate).peekFullyInternal(buffer, i, i2, false);
    }

    @Override // app.ads.StreamInput
    public final boolean peekFullyOptional(byte[] buffer, int i, int i2, boolean z) throws IOException {
        return this.delegate.peekFullyOptional(buffer, 0, 8, true);
    }

    @Override // app.ads.StreamInput
    public final int read(byte[] buffer, int i, int i2) throws IOException {
        // Bytes go into `buffer` at the caller's offset unchanged; the count is the delegate's
        // count.
        return this.delegate.read(buffer, i, i2);
    }

    @Override // app.ads.StreamInput
    public final boolean readFullyOptional(byte[] buffer, int i, int i2, boolean z) throws IOException {
        return this.delegate.readFullyOptional(buffer, 0, 8, true);
    }

    @Override // app.ads.StreamInput
    public final void skipFully(int i) throws IOException {
        ((StreamExtractorInput) this.delegate).skipFullyInternal(i, false);
    }

    @Override // app.ads.StreamInput
    public final void readFully(byte[] buffer, int i, int i2) throws IOException {
        ((StreamExtractorInput) this.delegate).readFullyInternal(buffer, i, i2, false);
    }

    @Override // app.ads.StreamInput
    public final long getPosition() {
        // With the delegate at position 100 and an offset of 40, this reports 60.
        return this.delegate.getPosition() - this.offset;
    }

    @Override // app.ads.StreamInput
    public final long getLength() {
        return this.delegate.getLength() - this.offset;
    }

    @Override // app.ads.StreamInput
    public final long getBufferedBytes() {
        // The constructor checks this value against the offset, so it is not negative right after
        // construction.
        return this.delegate.getBufferedBytes() - this.offset;
    }

    public OffsetInputReader(StreamInput streamInput, long j) {
        this.delegate = streamInput;
        // The delegate must already have buffered at least `j` bytes: an offset of 40 with 30
        // bytes buffered fails this check.
        Assertions.checkArgument(streamInput.getBufferedBytes() >= j);
        this.offset = j;
    }
}
