/*
 * Exposes, as one shared ValueSupplier, the result of calling zzc on what uFI_2.F.zza() returns,
 * fetched on every getValue.
 */
package app.measurement;

public final class ZzcValueSupplier implements ValueSupplier {
    public static final ZzcValueSupplier INSTANCE = new ZzcValueSupplier();

    @Override
    public final Object getValue() {
        FlagKey key = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.uFI_2.F.zza().zzc();
    }
}
