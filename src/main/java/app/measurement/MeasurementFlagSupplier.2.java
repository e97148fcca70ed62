package app.measurement;

public final class MeasurementFlagSupplier implements FlagProvider {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object provide() {
        FlagKey key = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.jb_2.F.zza().zzb();
    }
}
