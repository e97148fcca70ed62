package app.measurement;

/**
 * No-arg supplier of a flag value read through {@code PGV8_2.F}.
 */
public final class LongFlagSupplier implements ValueSupplier
{

    /**
     * Shared instance.
     */
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get()
    {
        FlagValue registry = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.PGV8_2.F.zza().zze();
    }

}
