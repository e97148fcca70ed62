package app.measurement;

/**
 * No-arg supplier of a flag value read through {@code fgbCS_2.F}.
 */
public final class StringFlagSupplierB implements ValueSupplier
{

    /**
     * Shared instance.
     */
    public static final StringFlagSupplierB INSTANCE = new StringFlagSupplierB();

    @Override
    public final Object get()
    {
        FlagValue registry = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.fgbCS_2.F.zza().zzb();
    }

}
