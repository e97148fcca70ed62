/*
 * Resolver that ignores its first argument and returns the second unchanged.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class PassThroughResolver extends BaseResolver {
    @Override
    public final String resolve(@Nullable String str, String str2) {
        return str2;
    }
}
