/*
 * Builds a signals helper on demand from the registry instance that belongs to the wrapped
 * source's context.
 */
package app.ads;

public final class LazyValueSupplier implements ParamsSupplier {
    public final LazyValue source;

    @Override
    public final Object get() {
        // The cast requires the source to also be a ContextSource, or get throws
        // ClassCastException.
        ContextSource contextSource = (ContextSource) this.source;
        return AdsRegistry.getInstance(contextSource.getContext()).createSignalsHelper();
    }

    public LazyValueSupplier(LazyValue source) {
        this.source = source;
    }
}
