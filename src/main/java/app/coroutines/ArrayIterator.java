/*
 * Walks an array from front to back as an Iterator; the public index counts the elements returned
 * so far, and remove is always refused.
 */
package app.coroutines;

import app.markers.RemovableMarker;
import app.measurement.StringDecoder;

import dots.CommonHelpers;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, RemovableMarker {

    public final T[] items;
    public int index;

    public ArrayIterator(T[] array) {
        this.items = array;
        CommonHelpers.checkNotNullParameter(array, StringDecoder.decodeString(""));
    }

    @Override
    public final boolean hasNext() {
        return index < items.length;
    }

    @Override
    public final T next() {
        try {
            return items[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The post-increment has already moved index past the end before the access failed, so
            // it is stepped back to keep index equal to the length and hasNext false.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(StringDecoder.decodeString(""));
    }
}
