/*
 * Iterable whose iterator method returns the one shared StringTable.EmptyIteratorHolder instance
 * each time.
 */
package app.analytics2;

import app.measurement.StringTable;
import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return StringTable.EmptyIteratorHolder.iterator;
    }
}
