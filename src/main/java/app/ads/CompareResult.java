/*
 * Comparison state for a result that is still tied. getResult gives zero, and each compare method
 * reduces its inputs to a sign and returns the shared LESS, GREATER or ACTIVE instance that
 * forSign picks.
 */
package app.ads;

import java.util.Comparator;

public final class CompareResult extends Comparison {
    @Override
    public final int getResult() {
        return 0;
    }

    @Override
    public final Comparison reverse() {
        return CompareResult.forSign(0);
    }

    @Override
    public final Comparison compareInts(int n, int n2) {
        // forSign reads only the sign, so comparing 3 with 5 yields Integer.MIN_VALUE and then
        // LESS.
        int n3 = n < n2 ? Integer.MIN_VALUE : (n > n2 ? Integer.MAX_VALUE : 0);
        return CompareResult.forSign(n3);
    }

    @Override
    public final Comparison compareWith(Object object, Object object2, Comparator comparator) {
        return CompareResult.forSign(comparator.compare(object, object2));
    }

    public static final Comparison forSign(int n) {
        return n < 0 ? Comparison.LESS : n > 0 ? Comparison.GREATER : Comparison.ACTIVE;
    }

    @Override
    public final Comparison compareBooleans(boolean bl, boolean bl2) {
        // false orders before true: (true, false) gives 1 and so GREATER.
        int n = bl == bl2 ? 0 : (bl ? 1 : -1);
        return CompareResult.forSign(n);
    }
}
