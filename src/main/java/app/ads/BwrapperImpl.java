/*
 * Passes its ByteArrayHolder straight to the ServiceHolder constructor and adds nothing of its
 * own.
 */
package app.ads;

public final class BwrapperImpl extends ServiceHolder {
    public BwrapperImpl(ByteArrayHolder context) {
        super(context);
    }
}
