/*
 * A shared stateless predicate that accepts status 1 or 2 and rejects every other int, such as 0
 * or 3.
 */
package app.analytics2;

public final class StatusFlagChecker implements IntPredicate {
    public static final StatusFlagChecker INSTANCE;

    static {
        StatusFlagChecker statusFlagChecker = new StatusFlagChecker();
        INSTANCE = statusFlagChecker;
    }

    @Override
    public final boolean test(int status) {
        return status == 1 || status == 2;
    }
}
