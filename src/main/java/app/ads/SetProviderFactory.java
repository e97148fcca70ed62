/*
 * Supplier that picks by id which wrapper to build around a single LazyValue. id 0 and any id
 * above 3 or below 0 wrap its provided value. ids 1 and 2 cast it to SetSupplier and wrap the set
 * it supplies. id 3 ignores it and builds a ConfigLoader2 on the shared executor.
 */
package app.ads;

import java.util.Set;

public final class SetProviderFactory implements ValueSupplier {
    public final int id;
    public final LazyValue provider;

    @Override
    public final Object provide() {
        int i = this.id;
        LazyValue lazyValue = this.provider;
        switch (i) {
            case 0:
                return new CacheHolder((CacheStore) lazyValue.provide());
            case 1: {
                Set set = ((SetSupplier) lazyValue).provide();
                return new ImmutableSetHolder(set);
            }
            case 2: {
                Set set = ((SetSupplier) lazyValue).provide();
                return new ListenerSet(set);
            }
            case 3:
                BackgroundExecutor backgroundExecutor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                // Fails right away when the shared background executor is unset, rather than
                // building a loader with null.
                Preconditions.checkNotNull(backgroundExecutor);
                return new ConfigLoader2(backgroundExecutor);
            default:
                return new IdentityHolder((AdsInfo.AdsIdentity) lazyValue.provide());
        }
    }

    public SetProviderFactory(LazyValue lazyValue, int i) {
        this.id = i;
        this.provider = lazyValue;
    }
}
