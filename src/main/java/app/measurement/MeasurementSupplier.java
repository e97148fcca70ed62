/*
 * Singleton FlagProvider that returns a value from an external measurement flag source unchanged.
 */
package app.measurement;

public final class MeasurementSupplier implements FlagProvider {
    public static final MeasurementSupplier INSTANCE = new MeasurementSupplier();

    @Override
    public final Object getValue() {
        FlagKey firstSetting = SettingsRegistry.FIRST_SETTING;
        return com.google.android.gms.internal.measurement.xtKLh_2.F.zza().zzb();
    }
}
