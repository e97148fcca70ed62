/*
 * Turns the output of a wrapped supplier into a new object, picking the way by the kind fixed at
 * construction. Kind 1 passes the value straight through and kind 3 builds a session from a
 * context. Kinds 0 and 2 and every other kind wrap the supplied value in a new object. The source
 * must have the subtype that its kind casts to.
 */
package app.ads;

import android.content.Context;

/**
 * Supplies a value built from another supplier, chosen by kind.
 */
public final class DelegatingProvider implements ParamsSupplier {
    public final ValueSupplier7 source;
    public final int kind;

    public DelegatingProvider(ValueSupplier7 w, int i) {
        kind = i;
        source = w;
    }

    @Override
    public Object get() {
        switch (kind) {
        case 0:
        {
            ServiceHolder q;
            q = (ServiceHolder) source.get();
            return new LazyInitializer(q.serviceProvider);
        }
        case 1:
        {
            return ((ProviderSource) source).get();
        }
        case 2:
        {
            SessionProvider d;
            d = (SessionProvider) source.get();
            return new ServiceKey(d);
        }
        case 3:
        {
            Context context;
                context = ((ContextSource) source).getContext();
                return new ContextSession(context);
        }
        // Every kind other than 0 to 3, negative values included, lands here and expects the
        // source to yield an AdCache2.
        default:
        {
            AdCache2 lb;
            lb = (AdCache2) source.get();
            return new RequestBatch(lb);
        }}
    }
}
