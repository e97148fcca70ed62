/*
 * Sets up SearchSeeker with a TimestampSeeker built from i and the adjuster, plus j, j + 1 and j2.
 */
package app.ads;

public final class TsSeekMap extends SearchSeeker {
    public TsSeekMap(TimestampAdjuster timestampAdjuster, long j, long j2, int i) {
        super(new Primitive2(), new TimestampSeeker(i, timestampAdjuster), j, j + 1L, 0L, j2, 188L, 940);
    }
}
