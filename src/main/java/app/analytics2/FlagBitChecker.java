/*
 * Singleton int predicate that holds when CommonHelpers.codeToLength returns a nonzero result for
 * the code.
 */
package app.analytics2;

import dots.CommonHelpers;

public final class FlagBitChecker implements IntPredicate {
    public static final FlagBitChecker INSTANCE = new FlagBitChecker();

    @Override
    public final boolean test(int i) {
        return CommonHelpers.codeToLength(i) != 0;
    }
}
