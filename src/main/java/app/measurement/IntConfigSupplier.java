/*
 * Singleton FlagProvider whose value is read from an external measurement flag source and narrowed
 * with an int cast.
 */
package app.measurement;

public final class IntConfigSupplier implements FlagProvider {
    public static final IntConfigSupplier INSTANCE = new IntConfigSupplier();

    @Override
    public final Object getValue() {
        FlagKey firstSetting = SettingsRegistry.FIRST_SETTING;
        return (int) com.google.android.gms.internal.measurement.QZu_2.F.zza().ANYI();
    }
}
