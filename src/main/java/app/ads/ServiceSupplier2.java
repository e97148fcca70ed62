/*
 * Produces a value on demand from an untyped source, with kind choosing the path. Kinds 0 and 1
 * read a lazy source and wrap its result. Kind 2 wraps a static executor. Every other kind returns
 * the registry's sessionKeys.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.Set;

public final class ServiceSupplier2 implements ValueSupplier {
    public final int kind;
    public final Object source;

    // Supplies the value selected by kind, wrapping it where needed.
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                zzg utilService = ((ServiceSource) (LazyValue) source).get();
                return new ServiceWrapper(utilService);
            } case 1: {
                Set accessors = ((SetSource) (LazyValue) source).get();
                return new SetWrapper(accessors);
            } case 2: {
                // This static field is read on each call, and the check rejects it while it is
                // null.
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                Preconditions.checkNotNull(executor);
                return new ExecutorWrapper(executor);
            } default:
                return ((AdSessionRegistry) source).sessionKeys;

        }
    }

    public ServiceSupplier2(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

}
