/*
 * Iterable whose iterator is always the shared Primitive2.FIRST instance, never a new one.
 */
package app.ads;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {

    public EmptyIterable() {
    }

    @Override
    public final Iterator iterator() {
        return Primitive2.FIRST;
    }
    
}
