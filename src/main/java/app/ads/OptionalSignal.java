/*
 * Supplies signal type 36 as a future that holds the shared FlagBundleFiller when a dependency was
 * given at construction, or null otherwise.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zuehF_2;

public final class OptionalSignal implements SignalProvider {
    public final boolean present;
    public OptionalSignal(@Nullable OptionalDependency dependency) {
        // Only whether the dependency exists is kept; the dependency itself is not stored.
        this.present = dependency != null;
    }
    @Override
    public final int signalType() {
        return 36;
    }
    @Override
    public final ExecutableFuture fetchSignal() {
        FlagBundleFiller filler;
        if (this.present) {
            filler = FlagBundleFiller.instance;
        } else {
            filler = null;
        }
        return zuehF_2.ZM7k(filler);
    }
}
