package app.measurement;

public final class MeasurementFlagSupplier implements ValueSupplier {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return com.google.android.gms.internal.measurement.tq_2.F.zza().zzb();
    }
}
