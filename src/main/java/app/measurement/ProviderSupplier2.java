/*
 * Singleton ValueSupplier that returns a value from a measurement flag accessor on each get call.
 */
package app.measurement;

public final class ProviderSupplier2 implements ValueSupplier {
    public static final ProviderSupplier2 INSTANCE = new ProviderSupplier2();

    @Override
    public final Object get() {
        FlagValue flag = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.YQutwv_2.F.zza().zzb();
    }
}
