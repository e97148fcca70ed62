/*
 * Supplies one flag value as a boxed int through FlagProvider, using a single shared INSTANCE
 * created when the class loads.
 */
package app.measurement;

public final class IntFlagSupplier2 implements FlagProvider {
    public static final IntFlagSupplier2 INSTANCE;

    static {
        INSTANCE = new IntFlagSupplier2();
    }

    @Override
    public final Object getValue() {
        FlagKey registry = FlagKeys.settingsRegistry;
        return (int) com.google.android.gms.internal.measurement.QZu_2.F.zza().zzx();
    }
}
