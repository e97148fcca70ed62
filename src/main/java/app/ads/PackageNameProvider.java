/*
 * Supplies the app's package name from the context held by the supplier, checking that it is not
 * null before returning it.
 */
package app.ads;

public final class PackageNameProvider implements ParamsSupplier {
    public final ValueSupplier7 context;

    public PackageNameProvider(ValueSupplier7 valueSupplier7) {
        this.context = valueSupplier7;
    }

    @Override
    public final String provide() {
        String packageName = ((ContextHolder2) this.context).getContext().getPackageName();
        AdsUtils.checkNotNull(packageName);
        return packageName;
    }
}
