/*
 * Stateless singleton supplier; get returns the result of a static accessor chain, evaluated anew
 * on every call, and keeps nothing between calls.
 */
package app.measurement;

public final class FlagSupplier implements ValueSupplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();

    @Override
    public final Object get() {
        FlagValue flags = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().IiKaXw();
    }
}
