/*
 * Singleton FlagProvider whose get() reads the value of the BooleanSource2 from qZ_2.F.R on each
 * call, so nothing is cached here.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.qZ_2;

import app.analytics2.BooleanSource2;

public final class DynamicFlagSupplier implements FlagProvider {
    public static final DynamicFlagSupplier INSTANCE = new DynamicFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure FlagKeys is initialized.
        FlagKey registry = FlagKeys.settingsRegistry;
        return ((BooleanSource2) qZ_2.F.R.zza()).get();
    }
}
