/*
 * Singleton value type with no fields. hashCode is always 0, and equals rejects anything that is
 * not an EmptyFilter.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class EmptyFilter {
    public static final EmptyFilter INSTANCE = new EmptyFilter();

    static {
        ObjectUtils.checkValue(0);
        ObjectUtils.checkValue(1);
        ObjectUtils.checkValue(2);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmptyFilter)) {
            return false;
        }
        // Instances carry no state, so past the type test the result rests only on
        // equalsNullable(null, null).
        EmptyFilter other = (EmptyFilter) obj;
        Objects.requireNonNull(other);
        return ObjectUtils.equalsNullable(null, null) && ObjectUtils.equalsNullable(null, null);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
