/*
 * Immutable pair of an int and a long.
 */
package app.ads;

public final class IntLongPair {
    public final int first;
    public final long second;

    public IntLongPair(int i, long j) {
        this.first = i;
        this.second = j;
    }
}
