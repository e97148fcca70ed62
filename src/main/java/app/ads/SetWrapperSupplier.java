/*
 * Each get fetches a set from the source, which is cast to SetSupplier, and wraps it in a new
 * AdEventDispatcher.
 */
package app.ads;

import java.util.Set;

public final class SetWrapperSupplier implements ParamsSupplier {
    public final ValueSupplier7 source;

    @Override
    public final Object get() {
        Set set = ((SetSupplier) this.source).get();
        return new AdEventDispatcher(set);
    }

    public SetWrapperSupplier(ValueSupplier7 source) {
        this.source = source;
    }
}
