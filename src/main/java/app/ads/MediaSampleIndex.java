/*
 * Sample table kept as parallel arrays indexed by sample, with lookups for sync samples near a
 * time. The constructor requires offsets, sizes and flags to be as long as the timestamps. It also
 * sets bit 0x20000000 on the last sample's flags, writing into the caller's array. The two
 * searches start from a binary search over timestamps and walk forward or back to the first flag
 * with bit 1 set, returning -1 if there is none.
 */
package app.ads;

public final class MediaSampleIndex {
   public final int length;
   public final int[] sampleFlags;
   public final int[] sizes;
   public final int sampleCount;
   public final long[] offsets;
   public final long[] timestamps;
   public final SampleTrack track;
   public final long durationUs;

   public MediaSampleIndex(SampleTrack track, long[] offsets, int[] sizes, int sampleCount, long[] timestamps, int[] sampleFlags, long durationUs) {
      boolean matches;
      if (sizes.length == timestamps.length) {
         matches = true;
      } else {
         matches = false;
      }

      ArgChecks.checkArgument(matches);
      matches = offsets.length == timestamps.length;
      ArgChecks.checkArgument(matches);
      matches = sampleFlags.length == timestamps.length;
      ArgChecks.checkArgument(matches);
      this.track = track;
      this.offsets = offsets;
      this.sizes = sizes;
      this.sampleCount = sampleCount;
      this.timestamps = timestamps;
      this.sampleFlags = sampleFlags;
      this.durationUs = durationUs;
      this.length = offsets.length;
      int flagCount = sampleFlags.length;
      // Skipped for an empty table, so no write to index -1 happens.
      if (flagCount > 0) {
         --flagCount;
         sampleFlags[flagCount] |= 0x20000000;
      }

   }

   /**
    * Walks upward from the index binarySearchCeil gives for timeUs. For example, if that index is
    * 1 and the flags are {1,0,1}, index 1 lacks bit 1 and 2 is returned.
    */
   public final int findNextSyncSample(long timeUs) {
      for (int index = ArraySearch.binarySearchCeil(this.timestamps, timeUs, true); index < this.timestamps.length; index++) {
         if ((this.sampleFlags[index] & 1) != 0) {
            return index;
         }
      }

      return -1;
   }

   /**
    * Walks downward from the index binarySearchFloor gives. For example, if that index is 1 and
    * the flags are {1,0,1}, 0 is returned.
    */
   public final int findPreviousSyncSample(long timeUs) {
      for (int index = ArraySearch.binarySearchFloor(this.timestamps, timeUs, false); index >= 0; index--) {
         if ((this.sampleFlags[index] & 1) != 0) {
            return index;
         }
      }

      return -1;
   }
}
