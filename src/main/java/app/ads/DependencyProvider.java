/*
 * Produces one of several ad dependencies, chosen by the kind code fixed at construction. For
 * kinds 0 through 7 the source is treated as a lazy value, and its product is wrapped in a new
 * holder object on every call. Every other kind treats the source as a session registry and
 * returns its stored value without wrapping it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.Set;

public final class DependencyProvider implements ParamsSupplier {
    public final Object source;
    public final int kind;

    public DependencyProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // The cast on source must match kind; for example, kind 3 with a source that is not a
        // SetSupplier throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Context context = ((ContextHolder2) ((LazyValue) this.source)).getContext();
                return new ClientConnector(context, zzt.zzt().zzb());
            }
            case 1:
                return new FlagMapListener((FlagStore) ((LazyValue) this.source).get());
            case 2: {
                Map map = ((MapSupplier) ((LazyValue) this.source)).get();
                return new ImmutableMapHolder(map);
            }
            case 3: {
                Set set = ((SetSupplier) ((LazyValue) this.source)).get();
                return new SetHolder(set);
            }
            case 4: {
                Set set = ((SetSupplier) ((LazyValue) this.source)).get();
                return new ImmutableSetHolder(set);
            }
            case 5:
                return new AdsIdentityHolder((ContextHolder.AdsIdentity) ((LazyValue) this.source).get());
            case 6:
                return new OptionalSignal((SignalSource) ((LazyValue) this.source).get());
            case 7:
                return new ConfigHolder((ConfigSource) ((LazyValue) this.source).get());
            default:
                // Reached for every kind outside 0 to 7, including negative ones.
                return ((AdSessionRegistry) this.source).value;
        }
    }
}
