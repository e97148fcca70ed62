/*
 * Selection of one or more formats from a Partition. The constructor looks up each chosen format,
 * sorts them with DescendingOrderComparator, then records each sorted format's index in the group.
 * Equality and the lazily cached hash depend only on the group's identity and that index array,
 * and getItem and getItemType translate between sorted positions and group indices.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class TrackGroupSelection implements AdListenerInterface {
   public final Partition trackGroup;
   public final MediaFormatHolder[] tracks;
   public final int length;
   public final int[] indices;
   public int hash;

   public TrackGroupSelection(Partition trackGroup, int[] tracks) {
      int length = tracks.length;
      // An empty track array fails this check; an out-of-range track index fails at the lookup
      // below.
      Assertions.checkCondition(length > 0);
      this.trackGroup = (Partition)Objects.requireNonNull(trackGroup);
      this.length = length;
      this.tracks = new MediaFormatHolder[this.length];

      for(int i = 0; i < tracks.length; ++i) {
         int track = tracks[i];
         this.tracks[i] = trackGroup.formats[track];
      }

      // Sorting decides the order of indices: if formats[0] sorts before formats[2], tracks {2, 0}
      // gives indices {0, 2}.
      Arrays.sort(this.tracks, DescendingOrderComparator.INSTANCE);
      this.indices = new int[this.length];

      for(int i = 0; i < this.length; ++i) {
         MediaFormatHolder track = this.tracks[i];
         int index = 0;
         // Each format of the group is compared; a format not in the group yields -1.
         while (true) {
            if (index >= trackGroup.formats.length) {
               index = -1;
               break;
            }
            // Formats match by reference, and the first matching slot wins if the group repeats a
            // format object.
            if (track == trackGroup.formats[index]) {
               break;
            }
            index++;
         }
         this.indices[i] = index;
      }

   }

   public final int hashCode() {
      int hash = this.hash;
      // Zero marks an uncomputed hash; identityHashCode agrees with the reference comparison of
      // trackGroup in equals.
      if (hash == 0) {
         hash = System.identityHashCode(this.trackGroup);
         hash = hash * 31 + Arrays.hashCode(this.indices);
         this.hash = hash;
      }

      return hash;
   }

   public final boolean equals(@Nullable Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && this.getClass() == obj.getClass()) {
         TrackGroupSelection other = (TrackGroupSelection)obj;
         return this.trackGroup == other.trackGroup && Arrays.equals(this.indices, other.indices);
      } else {
         return false;
      }
   }

   @Override
   public final int size() {
      // Returns the group index of the first format in sorted order, not a count.
      return this.indices[0];
   }

   @Override
   public final int getItemType(int i) {
      for(int j = 0; j < this.length; ++j) {
         if (this.indices[j] == i) {
            return j;
         }
      }

      return -1;
   }

   @Override
   public final MediaFormatHolder getItem(int i) {
      return this.tracks[i];
   }

   @Override
   public final int count() {
      return this.indices.length;
   }

   @Override
   public final Partition getMetadata() {
      return this.trackGroup;
   }
}
