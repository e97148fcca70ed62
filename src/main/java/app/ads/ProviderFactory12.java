/*
 * Supplier that builds one of three objects depending on kind, taking its input from source. Kind
 * 0 wraps the holder's Context in a zzbo. Kind 1 returns a one-element set containing an
 * EventObserver for the supplied ServiceKey. Any other kind wraps the supplied ResultListener2 in
 * an AdEventRelay.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzbo;

import java.util.Collections;
import java.util.Set;

public final class ProviderFactory12 implements ParamsSupplier {
    public final int kind;
    public final ValueSupplier7 source;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Kind 0 casts source itself rather than calling get, so the source must be a
                // ContextHolder2 or this throws ClassCastException.
                ContextHolder2 holder = (ContextHolder2) source;
                Context context = holder.getContext();
                return new zzbo(context);
            case 1:
                ServiceKey serviceKey = (ServiceKey) source.get();
                TaskExecutor executor = com.google.android.gms.internal.ads.rdQ_2.b;
                EventObserver observer = new EventObserver(serviceKey, executor);
                // Collections.singleton gives an immutable set holding just this observer.
                Set set = Collections.singleton(observer);
                AdsUtils.checkNotNull(set);
                return set;
            default:
                ResultListener2 base = (ResultListener2) source.get();
                return new AdEventRelay(base);
        }
    }

    public ProviderFactory12(ValueSupplier7 source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
