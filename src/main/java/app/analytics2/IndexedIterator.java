/*
 * Walks an ArrayValue by position from 0, reading size afresh on each check so the bound follows
 * changes to the list.
 */
package app.analytics2;

import app.ads.AdStringUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
  public final ArrayValue list;
  public int index = 0;

  public IndexedIterator(ArrayValue list) {
    this.list = list;
  }

  @Override
  public final boolean hasNext() {
    return index < list.size();
  }

  @Override
  public final Object next() {
    // Past the end it throws NoSuchElementException carrying the failing index, instead of reading
    // out of range.
    if (index >= list.size()) {
      int position = index;
      String message = AdStringUtils.appendLabeled("", new StringBuilder(), position);
      throw new NoSuchElementException(message);
    } else {
      return list.getAt(index++);
    }
  }
}
