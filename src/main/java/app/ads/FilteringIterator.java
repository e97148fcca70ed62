/*
 * Lazily yields only the source elements that pass the predicate. hasNext pulls from the source
 * until a match is found or the source runs out, and caches the match. next hands out the cached
 * value and marks the slot as not computed again, so each source element is examined at most once.
 */
package app.ads;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public final class FilteringIterator extends ByteIterator {
   public final ObjectFilter predicate;
   public final Iterator source;
   // 1: value ready, 2: not computed, 3: exhausted, 4: computing
   public int state;
   @CheckForNull
   public Object nextValue;

   public FilteringIterator(Iterator source, ObjectFilter predicate) {
      super(0);
      this.state = 2;
      this.source = source;
      this.predicate = predicate;
   }

   @Override
   public final boolean hasNext() {
      int current = this.state;
      boolean hasValue = true;
      // State 4 means hasNext was re-entered during a scan, for example from inside the predicate,
      // and this is refused.
      if (current == 4) {
         throw new IllegalStateException();
      }

      // index 0 is a ready value (true), index 2 is exhausted (false), and any other index starts
      // a scan.
      int index = current - 1;
      Object value = null;
      if (index != 0) {
         if (index != 2) {
            this.state = 4;
            while (true) {
               if (!this.source.hasNext()) {
                  this.state = 3;
                  break;
               }

               Object candidate = this.source.next();
               if (this.predicate.zza(candidate)) {
                  value = candidate;
                  break;
               }
            }

            // The state, not nextValue, tells a match from exhaustion, so a null element that
            // passes the predicate is still returned.
            this.nextValue = value;
            if (this.state != 3) {
               this.state = 1;
               return hasValue;
            }
         }

         hasValue = false;
      }

      return hasValue;
   }

   @Override
   public final Object next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      }

      this.state = 2;
      Object value = this.nextValue;
      this.nextValue = null;
      return value;
   }
}
