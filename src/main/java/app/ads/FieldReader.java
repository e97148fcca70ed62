/*
 * Supplies a value chosen by kind: kind 0 always yields null, and any other kind casts the source
 * to AdSessionRegistry and returns its sessionObservers field.
 */
package app.ads;

public final class FieldReader implements ParamsSupplier {
    public final int kind;
    public final Object source;

    public FieldReader(Object arg, int type) {
        this.kind = type;
        this.source = arg;
    }

    @Override
    public final Object get() {
        if (kind == 0) {
            return null;
        } else {
            return ((AdSessionRegistry) this.source).sessionObservers;
        }
    }
}
