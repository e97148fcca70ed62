/*
 * Exposes, as one shared ValueSupplier, the result of calling zze on what uFI_2.F.zza() returns,
 * fetched on every getValue call.
 */
package app.measurement;

public final class ZzeValueSupplier implements ValueSupplier {
    public static final ZzeValueSupplier INSTANCE = new ZzeValueSupplier();

    @Override
    public final Object getValue() {
        FlagKey delegate = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.uFI_2.F.zza().zze();
    }
}
