/*
 * Read-only ListIterator over the list held by a StringCollection, starting at a given index.
 * Navigation calls pass straight to the underlying iterator and cast each element to String. add,
 * set and remove always throw UnsupportedOperationException.
 */
package app.analytics2;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {

    public final ListIterator iterator;

    public StringListIterator(final StringCollection stringCollection, final int index) {
        // The start index follows the List.listIterator contract, so an index out of range throws
        // IndexOutOfBoundsException.
        this.iterator = stringCollection.list.listIterator(index);
    }

    @Override
    public final void add(final Object object) {
        // The cast runs before the throw, so a non-String argument fails with ClassCastException
        // instead.
        final String string = (String) object;
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(final Object object) {
        final String string = (String) object;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        // A non-String element in the backing list causes a ClassCastException here and in
        // previous.
        return (String) iterator.next();
    }

    @Override
    public final int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
