/*
 * Supplier that returns the holder's writer field as a WeakReference, checked with checkNotNull,
 * without dereferencing it.
 */
package app.ads;

import java.lang.ref.WeakReference;

public final class WeakReferenceProvider implements ParamsSupplier {
    public final SampleWriter holder;

    public WeakReferenceProvider(SampleWriter holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        var reference = (WeakReference) this.holder.writer;
        AdsUtils.checkNotNull(reference);
        return reference;
    }
}
