/*
 * Supplies a flag value as a boxed boolean: it reads an Availability from a flag holder and
 * returns its isAvailable result, through one shared INSTANCE.
 */
package app.measurement;

import app.analytics2.Availability;

public final class ServiceVersionSupplier implements FlagProvider {
    public static final ServiceVersionSupplier INSTANCE;

    static {
        INSTANCE = new ServiceVersionSupplier();
    }

    @Override
    public final Object getValue() {
        FlagKey registry = FlagKeys.settingsRegistry;
        return ((Availability) com.google.android.gms.internal.measurement.YHBGR_2.F.R.zza()).isAvailable();
    }
}
