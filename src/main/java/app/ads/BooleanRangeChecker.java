/*
 * Shared filter that accepts only the integers 0 and 1.
 */
package app.ads;

public final class BooleanRangeChecker implements IntFilter {

    public static final BooleanRangeChecker INSTANCE = new BooleanRangeChecker();

    @Override
    public final boolean accepts(int value) {
        return value == 0 || value == 1;
    }
}
