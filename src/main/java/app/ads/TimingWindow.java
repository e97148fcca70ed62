/*
 * Search window for finding a position for targetValue between value bounds and position bounds,
 * with public mutable bounds and nextPosition. Construction computes the first guess with
 * estimatePosition.
 */
package app.ads;

public final class TimingWindow {
   public final long startValue;
   public final long targetValue;
   public long lowerValue;
   public long upperValue;
   public long lowerPosition;
   public long upperPosition;
   public final long positionOffset;
   public long nextPosition;

   public TimingWindow(long startValue, long targetValue, long upperValue, long lowerPosition, long upperPosition, long positionOffset) {
      this.startValue = startValue;
      this.targetValue = targetValue;
      // lowerValue starts at 0 regardless of startValue, and the first estimate also uses 0 as the
      // lower value.
      this.lowerValue = 0L;
      this.upperValue = upperValue;
      this.lowerPosition = lowerPosition;
      this.upperPosition = upperPosition;
      this.positionOffset = positionOffset;
      this.nextPosition = estimatePosition(targetValue, 0L, upperValue, lowerPosition, upperPosition, positionOffset);
   }

   // Linearly interpolates a position for the target value, clamped to [lowerPosition, upperPosition - 1].
   public static long estimatePosition(long target, long lowerValue, long upperValue, long lowerPosition, long upperPosition, long positionOffset) {
      // Interpolation needs a span of more than one in both positions and values; otherwise
      // lowerPosition is returned unchanged.
      if (lowerPosition + 1L < upperPosition && 1L + lowerValue < upperValue) {
         // The result is pulled back by one twentieth of the offset. For example, positions 0 to
         // 1000, values 0 to 100, target 50 and positionOffset 0 give an offset of 1000/100*50 =
         // 500 and a result of 500 - 25 = 475, which lies inside 0 to 999.
         long offset = (long)((float)(upperPosition - lowerPosition) / (upperValue - lowerValue) * (target - lowerValue));
         return ObjectUtils.clamp(lowerPosition + offset - positionOffset - offset / 20L, lowerPosition, upperPosition - 1L);
      }
      return lowerPosition;
   }
}
