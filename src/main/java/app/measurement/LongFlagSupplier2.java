/*
 * Singleton ValueSupplier; get() returns, without any cast, the result of a static flag accessor,
 * read again on each call.
 */
package app.measurement;

public final class LongFlagSupplier2 implements ValueSupplier {
    public static final LongFlagSupplier2 INSTANCE = new LongFlagSupplier2();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().siE();
    }
}
