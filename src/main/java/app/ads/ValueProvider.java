/*
 * Supplier that always returns the AdSessionRegistry instance given at construction.
 */
package app.ads;

public final class ValueProvider implements ParamsSupplier {
    public final AdSessionRegistry source;

    public ValueProvider(AdSessionRegistry source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source;
    }
}
