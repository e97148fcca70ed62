/*
 * Singleton that acts as both a ValueSupplier and a FlagProvider: get() and provide() each read
 * one value from a different static flag accessor, fresh on every call, with no caching between
 * calls.
 */
package app.measurement;

public final class MeasurementFlagSupplier implements ValueSupplier, FlagProvider {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return com.google.android.gms.internal.measurement.tq_2.F.zza().zzb();
    }

    @Override
    public final Object provide() {
        FlagKey key = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.jb_2.F.zza().zzb();
    }
}
