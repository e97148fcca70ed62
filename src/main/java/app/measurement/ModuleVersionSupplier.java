/*
 * Singleton value supplier whose get fetches a numeric flag value and returns it boxed as an
 * Integer after an int cast.
 */
package app.measurement;

public final class ModuleVersionSupplier implements ValueSupplier {
    public static final ModuleVersionSupplier INSTANCE = new ModuleVersionSupplier();

    @Override
    public final Object get() {
        FlagConfig config = Flags.config;
        // The (int) cast keeps only the low 32 bits of the fetched value.
        return Integer.valueOf((int) com.google.android.gms.internal.measurement.QZu_2.F.zza().zzA());
    }
}
