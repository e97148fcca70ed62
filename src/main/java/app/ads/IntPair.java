/*
 * Immutable pair of ints compared by value: two pairs are equal when both first and second match,
 * and equal pairs get the same hash code.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class IntPair {
    //two ints
    public final int first, second;

    // results are discarded
    static {
        IndexKeys.forIndex(0);
        IndexKeys.forIndex(1);
        IndexKeys.forIndex(2);
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) return true;
        if(!(other instanceof IntPair o)) return false;
        return Objects.requireNonNull(o).first == this.first && o.second == this.second;
    }

    @Override
    public int hashCode() {
        // The pair (1, 2) hashes to (1 + 16337) * 31 + 2 = 506480; large values wrap around in int
        // arithmetic.
        return (first + 16337) * (31) + second;
    }
}
