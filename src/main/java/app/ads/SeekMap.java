/*
 * Maps a playback time to one or two indexed seek points, each pairing a scaled sample time with a
 * byte offset. It also derives two chunk ids from the stream id and track type.
 */
package app.ads;

public final class SeekMap {
    public final long durationUs;
    public final int timescale;
    public final TrackOutput format;

    // Chunk ids: the stream index as two ASCII digits combined with a two-letter type tag
    public final int header;
    public final int altHeader;

    public long[] byteOffsets;
    public int[] sampleNumbers;

    public int bytesPerFrame;
    public int frameSize;
    public int frameCount;
    public int sampleRate;
    public int channelCount;

    public SeekMap(int id, int trackType, long durationUs, int timescale, TrackOutput format) {
        // Any track type other than 1 is treated as 2, and altHeader is -1 for type 1.
        if (trackType != 1) {
            trackType = 2;
        }
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.format = format;
        // Example: id 3 gives (51 << 8) | 48 = 13104, with the tens digit in the low byte and the
        // units digit above it.
        int digits = ((id % 10) + 48) << 8 | ((id / 10) + 48);
        header = (trackType == 2 ? 1667497984 : 1651965952) | digits;
        altHeader = trackType == 2 ? digits | 0x62640000 : -1;

        byteOffsets = new long[512];
        sampleNumbers = new int[512];
    }

    public final InitParams seekPoint(int chunk) {
        return new InitParams(scaleDuration(1) * sampleNumbers[chunk], byteOffsets[chunk]);
    }

    public final Pair2 getSeekPoints(long timeUs) {
        // scaleDuration(1) is durationUs / timescale in integer arithmetic, for example 1000000 /
        // 25 = 40000, so 100000 maps to index 2. A step of 0 makes this division throw
        // ArithmeticException.
        long timeInDeltaUs = timeUs / scaleDuration(1);
        int chunkIndex = (int) timeInDeltaUs;

        int index = ObjectUtils.binarySearch(sampleNumbers, chunkIndex, true, true);
        // An exact hit returns the same point twice. Otherwise the next point is paired when index
        // + 1 is within the array.
        if (sampleNumbers[index] == chunkIndex) {
            final InitParams coincidentalPoint = seekPoint(index);
            return new Pair2(coincidentalPoint, coincidentalPoint);
        }

        InitParams firstSeekPoint = seekPoint(index);
        int oneAfter = index + 1;
        if (oneAfter < byteOffsets.length) {
            return new Pair2(firstSeekPoint, seekPoint(oneAfter));
        }

        return new Pair2(firstSeekPoint, firstSeekPoint);
    }

    public final long scaleDuration(int timeUs) {
        return timeUs * durationUs / timescale;
    }
}
