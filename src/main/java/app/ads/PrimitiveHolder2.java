/*
 * Holder for a single KeyFormatBase that is set at construction.
 */
package app.ads;

public final class PrimitiveHolder2 {
    public final KeyFormatBase primitive;

    public PrimitiveHolder2(KeyFormatBase keyFormatBase) {
        this.primitive = keyFormatBase;
    }
}
