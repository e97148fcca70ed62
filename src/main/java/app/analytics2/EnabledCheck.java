/*
 * Stateless shared predicate that passes an int when CommonUtils2.swapEnumValue maps it to
 * anything other than 0.
 */
package app.analytics2;

import app.measurement.CommonUtils2;

public final class EnabledCheck implements IntPredicate {
    public static final EnabledCheck INSTANCE = new EnabledCheck();

    @Override
    public final boolean test(int i) {
        return CommonUtils2.swapEnumValue(i) != 0;
    }
}
