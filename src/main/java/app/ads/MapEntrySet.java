/*
 * Entry-set view over a TreeMapBase. Each operation reads or writes the backing map, size comes
 * from the map, and iteration uses MergedEntryIterator.
 */
package app.ads;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
   public final TreeMapBase map;

   public MapEntrySet(TreeMapBase map) {
      this.map = map;
   }

   /**
    * Adds only when the map does not already hold an equal value for the key. For example, with
    * {a=1}, add(a=2) replaces the value, returns true and leaves {a=2}.
    */
   @Override
   public final boolean add(Object o) {
      Map.Entry entry = (Map.Entry)o;
      boolean added;
      if (!this.contains(entry)) {
         added = true;
         this.map.put((Comparable)entry.getKey(), entry.getValue());
      } else {
         added = false;
      }

      return added;
   }

   @Override
   public final void clear() {
      this.map.clear();
   }

   /**
    * Looks up the stored value by key and compares it first by identity, then with the stored
    * value's equals.
    */
   @Override
   public final boolean contains(Object o) {
      boolean found = true;
      Map.Entry entry = (Map.Entry)o;
      Object stored = this.map.get(entry.getKey());
      Object value = entry.getValue();
      if (stored != value) {
         if (stored == null || !stored.equals(value)) {
            found = false;
         }
      }

      return found;
   }

   @Override
   public final Iterator iterator() {
      return new MergedEntryIterator(this.map);
   }

   /**
    * Removes the key only when its current value matches the entry's value, so remove(a=2) on
    * {a=1} returns false.
    */
   @Override
   public final boolean remove(Object o) {
      Map.Entry entry = (Map.Entry)o;
      boolean removed;
      if (this.contains(entry)) {
         this.map.remove(entry.getKey());
         removed = true;
      } else {
         removed = false;
      }

      return removed;
   }

   @Override
   public final int size() {
      return this.map.size();
   }
}
