/*
 * Seek map with a fixed duration that reports seeking as always possible. getChunk converts the
 * requested time through the TimeConverter, then interpolates a position from the stored start,
 * end, offset and bitrate.
 */
package app.ads;

public final class TimeSeekMap implements ChunkSource {
    public final TimeConverter source;
    public final long durationUs;
    public final long startUs, endUs, offsetUs, bitrate;

    public TimeSeekMap(TimeConverter converter, long durationUs, long startUs, long endUs, long offsetUs, long bitrate) {
        this.source = converter;
        this.durationUs = durationUs;
        this.startUs = startUs;
        this.endUs = endUs;
        this.offsetUs = offsetUs;
        this.bitrate = bitrate;
    }

    /**
     * The parameter shadows the durationUs field; it holds the requested time, not the stream
     * duration.
     */
    @Override
    public final Pair2 getChunk(long durationUs) {
        long startUs = this.startUs, endUs = this.endUs, offsetUs = this.offsetUs, bitrate = this.bitrate;
        long i = 0L;
        long position = TimingWindow.interpolate(source.convert(durationUs), i, startUs, endUs, offsetUs, bitrate);
        InitParams seek = new InitParams(durationUs, position);
        // The same InitParams fills both slots of the pair.
        return new Pair2(seek, seek);
    }
    @Override
    public final long getDuration() {
        return durationUs;
    }

    /**
     * Always true, whatever the bounds.
     */
    @Override
    public final boolean hasNext() {
        return true;
    }
}
