/*
 * Mutable holder of three int values with no behaviour of its own; each starts at zero.
 */
package app.ads;

public final class DimensionSet {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
