/*
 * Singleton ValueSupplier; get() casts a static flag accessor's numeric result to int, which
 * truncates wider values, and boxes it.
 */
package app.measurement;

public final class IntFlagSupplier3 implements ValueSupplier {
    public static final IntFlagSupplier3 INSTANCE = new IntFlagSupplier3();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return (int) com.google.android.gms.internal.measurement.QZu_2.F.zza().zzC();
    }
}
