/*
 * Shared filter that accepts only Map entries with a non-null key; a non-entry argument throws
 * ClassCastException.
 */
package app.ads;

import java.util.Map;

public final class NonNullKeyFilter implements ObjectFilter {
    public static final NonNullKeyFilter INSTANCE = new NonNullKeyFilter();

    @Override
    public final boolean accepts(Object p) {
        return ((Map.Entry<?,?>)p).getKey() != null;
    }
}
