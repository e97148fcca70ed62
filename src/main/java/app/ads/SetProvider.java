/*
 * On each call, wraps the set from its source, which must be a SetSupplier, in a new SetHolder.
 */
package app.ads;

public final class SetProvider implements ParamsSupplier {
    public final ValueSupplier7 setSource;

    public SetProvider(ValueSupplier7 source) {
        this.setSource = source;
    }

    @Override
    public final SetHolder get() {
        return new SetHolder(((SetSupplier) this.setSource).get());
    }
}
