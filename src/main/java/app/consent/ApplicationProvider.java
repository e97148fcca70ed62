/*
 * Wraps the application from the given provider in a new ApplicationHolder on each call;
 * newAppCache and get do the same, the former with a typed result.
 */
package app.consent;

import android.app.Application;

public final class ApplicationProvider implements Provider {
    public final Provider applicationProvider;

    public ApplicationProvider(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public ApplicationHolder newAppCache() {
        return new ApplicationHolder((Application) applicationProvider.get());
    }

    @Override
    public Object get() {
        return new ApplicationHolder((Application) applicationProvider.get());
    }
}
