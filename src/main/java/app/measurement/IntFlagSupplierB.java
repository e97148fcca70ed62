package app.measurement;

/**
 * No-arg supplier of a flag value read through {@code QZu_2.F}, narrowed to int.
 */
public final class IntFlagSupplierB implements ValueSupplier
{

    /**
     * Shared instance.
     */
    public static final IntFlagSupplierB INSTANCE = new IntFlagSupplierB();

    @Override
    public final Object get()
    {
        FlagValue registry = SettingsRegistry.settingsRegistry;
        return (int) com.google.android.gms.internal.measurement.QZu_2.F.zza().xQ();
    }

}
