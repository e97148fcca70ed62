/*
 * Supplier that returns the requestLoader field of the wrapped AdComponents2, read fresh on each
 * get call.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ProviderHolder implements ParamsSupplier {

    public final AdComponents2 source;

    public ProviderHolder(AdComponents2 src) {
        this.source = src;
    }

    @Override
    @Nullable
    public final Object get() {
        return source.requestLoader;
    }
}
