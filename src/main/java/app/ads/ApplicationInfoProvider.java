/*
 * Returns the ApplicationInfo of the Context supplied by contextProvider, throwing through
 * Preconditions.checkNotNull when it is null; the provider must yield a Context.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApplicationInfoProvider implements ValueSupplier {
    public final LazyValue contextProvider;

    @Override
    public final ApplicationInfo get() {
        ApplicationInfo info = ((Context) contextProvider.get()).getApplicationInfo();
        Preconditions.checkNotNull(info);
        return info;
    }

    public ApplicationInfoProvider(LazyValue contextProvider) {
        this.contextProvider = contextProvider;
    }

}
