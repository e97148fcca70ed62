/*
 * Pairs an int, handed to the TypeTag superclass, with a ByteArrayReader callback.
 */
package app.ads;

public final class DelayedTask2 extends TypeTag {
    public final ByteArrayReader callback;

    public DelayedTask2(int i, ByteArrayReader callback) {
        super(i);
        this.callback = callback;
    }
}
