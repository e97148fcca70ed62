/*
 * Shared singleton FlagProvider whose provide call returns the zzd value from the measurement
 * library's settings accessor, reading it afresh on every call.
 */
package app.measurement;

public final class DynamicConfigSupplier implements FlagProvider {
    public static final DynamicConfigSupplier INSTANCE = new DynamicConfigSupplier();

    @Override
    public final Object provide() {
        FlagKey key = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.xtKLh_2.F.zza().zzd();
    }
}
