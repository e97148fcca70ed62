package app.measurement;

public final class PackageFlagSupplier implements FlagProvider {
    public static final PackageFlagSupplier INSTANCE = new PackageFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure FlagKeys is initialized.
        FlagKey registry = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.Faw5v_2.F.zza().zzb();
    }
}
