/*
 * Filter that accepts a value only when it is non-null. Because of the String cast, a non-null
 * argument of another type throws ClassCastException. It keeps no state, so the single INSTANCE is
 * shared.
 */
package app.ads;

public final class NonNullStringPredicate implements ObjectFilter {
    public static final NonNullStringPredicate INSTANCE = new NonNullStringPredicate();

    @Override
    public final boolean accepts(Object obj) {
        return ((String) obj) != null;
    }
}
