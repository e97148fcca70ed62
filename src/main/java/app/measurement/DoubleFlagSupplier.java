/*
 * Singleton ValueSupplier whose get() reads a value from a static measurement flag accessor anew
 * on every call.
 */
package app.measurement;

public final class DoubleFlagSupplier implements ValueSupplier {
    public static final DoubleFlagSupplier INSTANCE = new DoubleFlagSupplier();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return com.google.android.gms.internal.measurement.YQutwv_2.F.zza().zzc();
    }
}
