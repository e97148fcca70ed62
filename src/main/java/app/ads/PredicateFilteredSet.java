/*
 * A live Set view over a backing collection that shows only the elements the predicate accepts.
 * Reads such as contains, size, isEmpty and iteration apply the filter on every call, so they
 * follow later changes to the backing collection. Writes go straight to the backing collection:
 * add and addAll refuse elements the predicate rejects, and removals affect only accepted
 * elements. Nothing is cached, so size and isEmpty walk the backing collection each time.
 */
package app.ads;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

import javax.annotation.CheckForNull;

import app.measurement.StringTable;

public class PredicateFilteredSet extends AbstractCollection implements Set {

  public final Collection unfiltered;
  public final ObjectFilter predicate;

  public final boolean add(Object o) {
    // Refusing rejected elements means anything added through the view is also visible in it.
    Preconditions.checkArgument(this.predicate.accepts(o));
    return this.unfiltered.add(o);
  }

  public final boolean addAll(Collection collection) {
    // Every element is checked before any is added, so a failed check leaves the backing
    // collection unchanged.
    for (Object o : collection) {
      Preconditions.checkArgument(this.predicate.accepts(o));
    }
    return this.unfiltered.addAll(collection);
  }

  /**
   * Removes only the accepted elements. Rejected ones remain in the backing collection.
   */
  public final void clear() {
    Iterable iterable = this.unfiltered;
    ObjectFilter filter = this.predicate;
    // Random-access lists are compacted in a single pass instead of removing element by element,
    // which would shift the tail on every removal.
    if (iterable instanceof RandomAccess && iterable instanceof List) {
      List list = (List) iterable;
      Objects.requireNonNull(filter);
      // Compact the kept elements to the front, then drop the tail.
      int to = 0;
      // Trace for [x, k1, x, k2], where x is accepted: k1 moves to index 0, k2 moves to index 1,
      // to ends at 2, and clearing indices 2 to 4 leaves [k1, k2].
      for (int from = 0; from < list.size(); from++) {
        Object element = list.get(from);
        if (!filter.accepts(element)) {
          // No write is needed while from equals to, which holds until the first accepted element
          // has been skipped.
          if (from > to) {
            try {
              list.set(to, element);
            } catch (UnsupportedOperationException | IllegalArgumentException e) {
              ListFilterUtil.removeRemaining(list, filter, to, from);
              return;
            }
          }
          to++;
        }
      }
      list.subList(to, list.size()).clear();
    } else {
      // Other collections remove through their iterator, so the backing iterator must support
      // remove.
      Iterator iterator = iterable.iterator();
      Objects.requireNonNull(filter);
      while (iterator.hasNext()) {
        if (filter.accepts(iterator.next())) {
          iterator.remove();
        }
      }
    }
  }

  public final boolean contains(@CheckForNull Object o) {
    Collection collection = this.unfiltered;
    Objects.requireNonNull(collection);
    boolean contained = false;
    // Backing collections may throw these exceptions for foreign types or null. The view reports
    // such elements as absent instead of propagating the exception.
    try {
      contained = collection.contains(o);
    } catch (ClassCastException | NullPointerException e) {
      // Treated as not contained.
    }
    // An element that exists in the backing collection but is rejected by the predicate counts as
    // absent.
    return contained ? this.predicate.accepts(o) : false;
  }

  /**
   * Stops at the first element that is not contained. An empty argument returns true.
   */
  public final boolean containsAll(Collection collection) {
    Iterator iterator = collection.iterator();

    Object e;
    do {
      if (!iterator.hasNext()) {
        return true;
      }

      e = iterator.next();
    } while(this.contains(e));

    return false;
  }

  /**
   * Returns false at the first accepted element. It returns true when no element is accepted,
   * including when the backing collection is empty.
   */
  public final boolean isEmpty() {
    Iterator iterator = this.unfiltered.iterator();
    ObjectFilter filter = this.predicate;
    Preconditions.checkNotNull(filter, StringTable.StringDecoder.decodeString(""));
    // Counts the skipped elements. It starts at zero and only counts up.
    int index = 0;
    while (iterator.hasNext()) {
      if (!filter.accepts(iterator.next())) {
        index++;
        continue;
      }
      if (index != -1) {
        return false;
      }
      break;
    }
    return true;
  }

  public final Iterator iterator() {
    Iterator iterator = this.unfiltered.iterator();
    ObjectFilter filter = this.predicate;
    Objects.requireNonNull(iterator);
    Objects.requireNonNull(filter);
    // Filtering happens lazily as the FilteringIterator advances, so only accepted elements are
    // returned.
    return new FilteringIterator(iterator, filter);
  }

  public final boolean remove(@CheckForNull Object o) {
    // contains is checked first, so an element hidden by the predicate is never removed through
    // the view.
    return this.contains(o) && this.unfiltered.remove(o);
  }

  public final boolean removeAll(Collection elementsToRemove) {
    Iterator iterator = this.unfiltered.iterator();
    boolean modified = false;

    while (iterator.hasNext()) {
      Object element = iterator.next();
      // Hidden elements stay even when they appear in the argument.
      if (this.predicate.accepts(element) && elementsToRemove.contains(element)) {
        iterator.remove();
        modified = true;
      }
    }
    return modified;
  }

  public final boolean retainAll(Collection elementsToRetain) {
    Iterator iterator = this.unfiltered.iterator();
    boolean modified = false;

    while (iterator.hasNext()) {
      Object element = iterator.next();
      // Hidden elements stay even when they are absent from the argument, because retainAll acts
      // only on what the view shows.
      if (this.predicate.accepts(element) && !elementsToRetain.contains(element)) {
        iterator.remove();
        modified = true;
      }
    }
    return modified;
  }

  public final int size() {
    // Runs in linear time, since it tests every backing element on each call.
    int count = 0;
    Iterator iterator = this.unfiltered.iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      if (this.predicate.accepts(element)) {
        count++;
      }
    }
    return count;
  }

  public final Object[] toArray() {
    ArrayList result = new ArrayList();

    // Copies through the filtered iterator, so the array holds only accepted elements, in backing
    // order.
    for (Object element : this) {
      result.add(element);
    }

    return result.toArray();
  }

  public final Object[] toArray(Object[] array) {
    ArrayList result = new ArrayList();

    for (Object element : this) {
      result.add(element);
    }

    // Uses the given array if it is large enough and otherwise allocates a new one of its runtime
    // type, as ArrayList.toArray does.
    return result.toArray(array);
  }

  public final boolean equals(@CheckForNull Object object) {
    // Equality and hashing are both delegated to a shared helper that receives this view.
    return com.google.android.gms.internal.ads.e0nA.ANYI(this, object);
  }

  public final int hashCode() {
    return com.google.android.gms.internal.ads.e0nA.e0nA(this);
  }

  /**
   * Keeps a reference to the set instead of copying it, so the view stays live.
   */
  public PredicateFilteredSet(Set unfiltered, ObjectFilter predicate) {
    this.unfiltered = unfiltered;
    this.predicate = predicate;
  }
}
