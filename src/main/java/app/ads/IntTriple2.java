/*
 * Immutable holder of three int values, each set once by the constructor.
 */
package app.ads;

public final class IntTriple2 {

    public final int first;
    public final int second;

    public final int third;

    public IntTriple2(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
