package app.ads;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * {@link BaseBuilder} that is based on {@code AtomicReferenceFieldUpdater} and {@code
 * AtomicIntegerFieldUpdater}.
 */
public final class AtomicFieldUpdaterHolder extends BaseBuilder {
    public final AtomicReferenceFieldUpdater updater;
    public final AtomicIntegerFieldUpdater countUpdater;

    public AtomicFieldUpdaterHolder(
            AtomicReferenceFieldUpdater updater, AtomicIntegerFieldUpdater countUpdater) {
        super(null);
        this.updater = updater;
        this.countUpdater = countUpdater;
    }

    @Override
    public void setWaiters(com.google.android.gms.internal.ads.egvm6a_2 future, Set set) {
        // Stores the set only while the field is unset; retries as long as it stays unset.
        while (true) {
            if (updater.compareAndSet(future, null, set)) {
                return;
            }
            if (updater.get(future) == null) {
                continue;
            }
            if (updater.get(future) != null) {
                return;
            }
        }
    }

    @Override
    public int decrementCount(com.google.android.gms.internal.ads.egvm6a_2 future) {
        return countUpdater.decrementAndGet(future);
    }
}
