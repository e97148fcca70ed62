/*
 * Read-only ListIterator view that maps each zzaxc element of the delegate to its name(); add and
 * set throw UnsupportedOperationException, so the underlying list cannot be changed through it.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaxc;

import java.util.ListIterator;

public final class ReversedNameIterator extends TransformingIterator implements ListIterator {
    public ReversedNameIterator(ListIterator listIterator) {
        super(listIterator);
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        // Index queries pass straight through, because the mapping keeps positions one to one.
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        // Maps the element inline rather than through transform, but yields the same name(), so
        // moving back and forth returns matching values.
        return ((zzaxc) ((ListIterator) this.delegate).previous()).name();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final Object transform(Object obj) {
        return ((zzaxc) obj).name();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
