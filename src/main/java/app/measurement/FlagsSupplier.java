/*
 * Shared ValueSupplier whose get() reads the flag value from its accessor on every call.
 */
package app.measurement;

public final class FlagsSupplier implements ValueSupplier {
    public static final FlagsSupplier INSTANCE = new FlagsSupplier();

    @Override // ValueSupplier
    public final Object get() {
        FlagKey flagKey = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.PBo_2.F.zza().zzb();
    }
}
