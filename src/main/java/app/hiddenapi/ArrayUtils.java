/*
 * Searches an array front to back for an element that ObjectEquality.areEqual reports equal to the
 * given value.
 */
package app.hiddenapi;

import app.rpc.ObjectEquality;

import androidx.annotation.NonNull;

public final class ArrayUtils {

    public static <T> boolean contains(@NonNull T[] values, @NonNull T check) {
        // A null array counts as empty, so the loop never runs and the result is false.
        int size = values != null ? values.length : 0;
        for (int index = 0; index < size; index++) {
            if (ObjectEquality.areEqual(values[index], check)) {
                return true;
            }
        }
        return false;
    }
}
