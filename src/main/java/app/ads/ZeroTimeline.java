/*
 * A seek map of unknown duration (-1) that maps every position to offset 0.
 */
package app.ads;

public final class ZeroTimeline extends TimelineBase implements SeekMap {
  @Override
  public final long getDurationUs() {
    return -1L;
  }

  @Override 
  public final long getOffsetUs(long j) {
    return 0;
  }

  public ZeroTimeline() {
    super(-9223372036854775807L, 0L);
  }
}
