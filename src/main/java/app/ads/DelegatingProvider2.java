/*
 * Supplier that forwards get() to a wrapped provider, which must be a ModuleProvider or the cast
 * fails.
 */
package app.ads;

public final class DelegatingProvider2 implements ParamsSupplier {
    public final LazyValue delegate;

    public DelegatingProvider2(LazyValue delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return ((ModuleProvider) this.delegate).get();
    }
}
