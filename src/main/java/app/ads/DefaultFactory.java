/*
 * get returns a new ListFilterUtil when kind is 0 and a new FallbackValue for any other kind,
 * building a fresh object on every call.
 */
package app.ads;

public final class DefaultFactory implements ParamsSupplier {
    public final int kind;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ListFilterUtil();
            default:
                return new FallbackValue();
        }
    }

    public  DefaultFactory(int i11) {
        this.kind = i11;
    }
}
