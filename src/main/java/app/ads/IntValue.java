/*
 * Holds one final int as a KeyFormatBase subtype, set at construction.
 */
package app.ads;

public final class IntValue extends KeyFormatBase {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
