/*
 * Provider whose target is set after construction; get forwards to it, and throws
 * IllegalStateException while the target is still null.
 */
package app.consent;

public final class DelegatingProvider implements Provider2 {
    public Provider2 delegate;

    @Override
    public final Object get() {
        Provider2 provider = this.delegate;
        if (provider == null) {
            throw new IllegalStateException();
        }
        return provider.get();
    }
}
