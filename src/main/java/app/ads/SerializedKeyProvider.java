/*
 * On each get, resolves the lazy value as a ContextSource and returns ExecutorProvider.of for its
 * context.
 */
package app.ads;

public final class SerializedKeyProvider implements ParamsSupplier {
    public final LazyValue provider;

    @Override
    public final ExecutorProvider get() {
        return ExecutorProvider.of(((ContextSource) provider.get()).getContext());
    }

    public SerializedKeyProvider(LazyValue provider) {
        this.provider = provider;
    }
}
