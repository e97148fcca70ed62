/*
 * OutputStream that discards every byte written to it, while still rejecting a null array and an
 * out-of-range slice.
 */
package app.ads;

import common.Strings;

import java.io.OutputStream;
import java.util.Objects;

public final class NullOutputStream extends OutputStream {
    @Override
    public final void write(byte[] byArray) {
        Objects.requireNonNull(byArray);
    }

    @Override
    public final void write(byte[] byArray, int n, int n2) {
        Objects.requireNonNull(byArray);
        // The slice from n to n + n2 must fit the array: with length 10, n = 8 and n2 = 4 end at
        // 12 and fail.
        Preconditions.checkPositionIndexes(n, n + n2, byArray.length);
    }

    @Override
    public final void write(int n) {
    }

    @Override
    public final String toString() {
        return Strings.get("");
    }
}
