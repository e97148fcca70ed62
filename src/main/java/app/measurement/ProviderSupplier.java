/*
 * Singleton ValueSupplier whose get() casts a static flag accessor's result to ProviderFlags and
 * returns its getValue() result on every call.
 */
package app.measurement;

import platform.ProviderFlags;

public final class ProviderSupplier implements ValueSupplier {
    public static final ProviderSupplier INSTANCE = new ProviderSupplier();

    @Override
    public final Object get() {
        FlagRegistry registry = Flags.registry;
        return ((ProviderFlags) com.google.android.gms.internal.measurement.niN4_2.F.R.zza()).getValue();
    }
}
