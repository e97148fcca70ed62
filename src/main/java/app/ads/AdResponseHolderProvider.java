/*
 * Each get() wraps the AdResponse3 read from provider in a new AdResponseHolder; provider must be
 * an AdResponse3Source.
 */
package app.ads;

public final class AdResponseHolderProvider implements ValueSupplier {
    public final LazyValue provider;

    public AdResponseHolderProvider(LazyValue provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        AdResponse3 supplier = ((AdResponse3Source) provider).getAdResponse();
        return new AdResponseHolder(supplier);
    }
}
