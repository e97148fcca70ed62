/*
 * Supplies the id string from the info of the SignalSource4 given by its source, checking that it
 * is non-null before returning it.
 */
package app.ads;

public final class AppIdProvider implements ParamsSupplier {
    public final ValueSupplier7 appIdSource;

    public AppIdProvider(ValueSupplier7 source) {
        this.appIdSource = source;
    }

    @Override
    public final String get() {
        String str = ((SignalSource4) this.appIdSource.get()).info.id;
        AdsUtils.checkNotNull(str);
        return str;
    }
}
