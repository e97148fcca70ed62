/*
 * Supplier whose get() returns, every time, the ConstantValue it was built with.
 */
package app.ads;

public final class ConstantProvider implements ParamsSupplier {
    public final ConstantValue value;

    public ConstantProvider(final ConstantValue value) {
        super();
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
