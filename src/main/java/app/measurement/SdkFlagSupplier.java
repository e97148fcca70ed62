package app.measurement;

public final class SdkFlagSupplier implements FlagProvider {
    public static final SdkFlagSupplier INSTANCE = new SdkFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure FlagKeys is initialized.
        FlagKey registry = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.PGV8_2.F.zza().zzb();
    }
}
