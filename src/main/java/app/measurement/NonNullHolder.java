/*
 * Wraps one HashUtil and rejects null at construction, so the field only ever holds a checked
 * value.
 */
package app.measurement;

import app.rpc.Checks;

public final class NonNullHolder {
    public final HashUtil checkedValue;

    public NonNullHolder(HashUtil hashUtil) {
        Checks.checkNotNull(hashUtil);
        this.checkedValue = hashUtil;
    }
}
