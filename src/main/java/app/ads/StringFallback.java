package app.ads;

import androidx.annotation.Nullable;

public final class StringFallback extends StringResolver {
    /**
     * Returns the primary string if it is not null, otherwise the fallback.
     */
    @Override
    public final String resolve(@Nullable String primary, String fallback) {
        return primary != null ? primary : fallback;
    }
}
