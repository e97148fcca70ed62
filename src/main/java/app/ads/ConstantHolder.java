/*
 * Value type whose instances all compare equal and share one hash code; loading the class calls
 * ObjectUtils.ofInt once each for 0 through 4.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Objects;

public class ConstantHolder {

    static {
        ObjectUtils.ofInt(0);
        ObjectUtils.ofInt(1);
        ObjectUtils.ofInt(2);
        ObjectUtils.ofInt(3);
        ObjectUtils.ofInt(4);
    }

    @Override
    public final boolean equals(@Nullable Object actualObject) {
        if (this == actualObject) {
            return true;
        }
        if (!(actualObject instanceof ConstantHolder)) {
            return false;
        }
        ConstantHolder other = (ConstantHolder) actualObject;
        Objects.requireNonNull(other);

        return true;
    }

    // All instances are equal, so the hash is a constant.
    @Override
    public final int hashCode() {
        // The cast binds before the multiply: the long truncates to Integer.MIN_VALUE, and
        // MIN_VALUE times the odd 29791 wraps back to MIN_VALUE, so every instance hashes to
        // Integer.MIN_VALUE.
        return (int) -9223372034707292160L * 29791;
    }

}
