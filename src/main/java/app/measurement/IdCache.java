/*
 * Singleton FlagProvider whose provide call returns the zzc value from the measurement library's
 * settings accessor each time it is called.
 */
package app.measurement;

public final class IdCache implements FlagProvider {
    public static final IdCache INSTANCE = new IdCache();

    @Override
    public final Object provide() {
        FlagKey key = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.xtKLh_2.F.zza().zzc();
    }
}
