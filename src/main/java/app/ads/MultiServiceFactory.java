/*
 * get branches on kind, reads from the primary and secondary suppliers, and casts source to
 * whatever that branch needs. The first constructor fixes kind 5 with a MiscUtils source and
 * CheckUtils.CHECKER as the secondary supplier. The second constructor leaves every value to the
 * caller, who must pass supplier types that match the chosen kind, because each cast happens only
 * inside get and fails there with ClassCastException.
 */
package app.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class MultiServiceFactory implements ParamsSupplier {
    public final int kind;
    public final Object source;
    public final ValueSupplier7 primaryProvider;
    public final ValueSupplier7 secondaryProvider;

    /**
     * Kind 5 reaches the default branch of get, which reads only primaryProvider.
     */
    public MultiServiceFactory(MiscUtils utils, ValueSupplier7 provider) {
        this.kind = 5;
        this.source = utils;
        this.primaryProvider = provider;
        this.secondaryProvider = CheckUtils.CHECKER;
    }

    public MultiServiceFactory(ValueSupplier7 primaryProvider, ValueSupplier7 secondaryProvider, ValueSupplier7 source, int kind) {
        this.kind = kind;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // The listener is fetched before the JSON check, so it is obtained even when the
                // result is the empty set; a null JSON value gives an empty set, and anything else
                // gives a singleton ListenerWrapper on the shared executor.
                WrappedListener listener = (WrappedListener) this.primaryProvider.get();
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                Set set;
                if ((JSONObject) ((ValueSupplier7) this.source).get() == null) {
                    set = Collections.emptySet();
                } else {
                    set = Collections.singleton(new ListenerWrapper(listener, executor));
                }
                AdsUtils.checkNotNull(set);
                return set;
            }
            case 1:
                // For this kind, primaryProvider must be a StringSupplier and source must be a
                // ValueSupplier, or the casts throw.
                return new ResponseHolder2(((StringSupplier) this.primaryProvider).getString(), (com.google.android.gms.internal.ads.YHBGR_2) this.secondaryProvider.get(), ((ValueSupplier) ((ValueSupplier7) this.source)).getItem());
            case 2: {
                AdUrlHandler handler = (AdUrlHandler) this.primaryProvider.get();
                Context context = ((ContextHolder2) this.secondaryProvider).getContext();
                FutureExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                // Submits the IndexedCallable to the shared executor and returns the future at
                // once, without waiting for the handler to run.
                ExecutableFuture future = executor.submit(new IndexedCallable(handler, context, 1));
                AdsUtils.checkNotNull(future);
                return future;
            }
            case 3:
                // Builds a new AdLoader2 each call from the context, the request factory and an
                // executor taken from source.
                return new AdLoader2((Context) this.primaryProvider.get(), (RequestFactory) this.secondaryProvider.get(), (Executor) ((ValueSupplier7) this.source).get());
            case 4: {
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                // Here secondaryProvider must be a ContextHolder2 and source must supply a Set.
                return new ListenerSetHolder(executor, ((ContextHolder2) this.secondaryProvider).getContext(), (Set) ((ValueSupplier7) this.source).get());
            }
            // Any kind outside 0 to 4 lands here, including the 5 set by the first constructor.
            default: {
                AdEventLogger logger = (AdEventLogger) this.primaryProvider.get();
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                Set set = MiscUtils.wrapListener(logger, executor);
                AdsUtils.checkNotNull(set);
                return set;
            }
        }
    }
}
