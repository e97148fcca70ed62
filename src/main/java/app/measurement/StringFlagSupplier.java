package app.measurement;

/**
 * No-arg supplier of a flag value read through {@code PGV8_2.F}.
 */
public final class StringFlagSupplier implements ValueSupplier
{

    /**
     * Shared instance.
     */
    public static final StringFlagSupplier INSTANCE = new StringFlagSupplier();

    @Override
    public final Object get()
    {
        FlagValue registry = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.PGV8_2.F.zza().zzc();
    }

}
