/*
 * Singleton value supplier whose get fetches a numeric flag value and returns it boxed as an
 * Integer after an int cast.
 */
package app.measurement;

public final class ApiLevelFlagSupplier implements ValueSupplier {
    /**
     * A single shared instance is enough because the supplier holds no state.
     */
    public static final ApiLevelFlagSupplier INSTANCE = new ApiLevelFlagSupplier();

    @Override
    public final Object get() {
        FlagConfig config = Flags.config;
        // The (int) cast drops any high bits of the fetched value before boxing.
        return Integer.valueOf((int) com.google.android.gms.internal.measurement.QZu_2.F.zza().zzz());
    }
}
