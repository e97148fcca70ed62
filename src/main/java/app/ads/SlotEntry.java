/*
 * Base entry tied to one index within a Partition, caching that partition's format when
 * constructed.
 */
package app.ads;

public abstract class SlotEntry {
   public final int id;
   public final Partition partition;
   public final int index;
   public final MediaFormatHolder format;

   public SlotEntry(int id, Partition partition, int index) {
      this.id = id;
      this.partition = partition;
      this.index = index;
      // index must lie within partition.formats, or construction throws
      // ArrayIndexOutOfBoundsException.
      this.format = partition.formats[index];
   }

   public abstract boolean isCompatible(SlotEntry other);

   public abstract int getWeight();
}
