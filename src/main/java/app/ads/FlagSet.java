/*
 * Prepares three keys, for 0, 1 and 2, once at class initialization; equality and hashing are
 * overridden.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class FlagSet {
    static {
        ObjectUtils.keyFor(0);
        ObjectUtils.keyFor(1);
        ObjectUtils.keyFor(2);
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
