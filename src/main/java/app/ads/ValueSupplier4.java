/*
 * Returns a value from source chosen by kind: kind 0 yields the sessionCallbacks of an
 * AdSessionRegistry, and any other kind yields the label from a RequestParamsHolder's params.
 */
package app.ads;

public final class ValueSupplier4 implements ParamsSupplier {
    public final Object source;
    public final int kind;

    public ValueSupplier4(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object get() {
        // source must be of the class that kind expects, or get throws ClassCastException.
        switch (kind) {
            case 0: {
                return ((AdSessionRegistry) source).sessionCallbacks;
            }
            default: {
                String label = ((RequestParamsHolder) source).params.label;
                AdHelpers.checkNotNull(label);
                return label;
            }
        }
    }
}
