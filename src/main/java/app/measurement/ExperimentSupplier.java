/*
 * Singleton ValueSupplier whose get() casts a static flag accessor's result to ExperimentFlags and
 * returns its isEnabled() answer, boxed.
 */
package app.measurement;

import platform.ExperimentFlags;

public final class ExperimentSupplier implements ValueSupplier {
    public static final ExperimentSupplier INSTANCE = new ExperimentSupplier();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return ((ExperimentFlags) com.google.android.gms.internal.measurement.n_2.F.R.zza()).isEnabled();
    }
}
