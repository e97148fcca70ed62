/*
 * Builds one of five object kinds on each get call from the two ValueSupplier7 providers, with the
 * kind chosen by a caseId fixed at construction. Each case casts the providers to the types it
 * needs, so caseId and provider types must agree, or a ClassCastException follows.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.YHBGR_2;
import com.google.android.gms.internal.ads.rdQ_2;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class DeferredProvider implements ParamsSupplier {
    /**
     * Values 0 to 3 pick specific cases; any other value, negative ones included, takes the
     * default branch.
     */
    public final int caseId;
    public final ValueSupplier7 firstProvider;
    public final ValueSupplier7 secondProvider;
    public DeferredProvider(ValueSupplier7 valueSupplier7, ValueSupplier7 valueSupplier72, int i) {
        this.caseId = i;
        this.firstProvider = valueSupplier7;
        this.secondProvider = valueSupplier72;
    }
    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0:
                // Case 0 pairs the ListenerTarget from the first provider with the Executor from
                // the second.
                return new ListenerWrapper((ListenerTarget) this.firstProvider.get(), (Executor) this.secondProvider.get());
            case 1:
                // Cases 1 and 2 call provide() on a provider cast to ValueSupplier, instead of
                // get().
                return new CombinedSource(((ValueSupplier) this.firstProvider).provide(), ((SupplierHolder) this.secondProvider).get());
            case 2:
                return new SourceBinding((YHBGR_2) this.firstProvider.get(), ((ValueSupplier) this.secondProvider).provide());
            case 3:
                // Case 3 ignores the first provider and uses the static rdQ_2.e0nA executor,
                // checked for null, together with the second provider's SignalConfig.
                BackgroundExecutor backgroundExecutor = rdQ_2.e0nA;
                AdsUtils.checkNotNull(backgroundExecutor);
                return new ConfigSignalSource(backgroundExecutor, (SignalConfig) this.secondProvider.get());
            default:
                // The default branch reads the context through the first provider's contextSource
                // and builds a BatteryStatusReader on rdQ_2.e0nA. It wraps that reader in an
                // ExpiringSupplier together with 10000L and the second provider's AdsIdentity.
                ContextProvider4 contextProvider4 = (ContextProvider4) this.firstProvider;
                Objects.requireNonNull(contextProvider4);
                BackgroundExecutor backgroundExecutor2 = rdQ_2.e0nA;
                AdsUtils.checkNotNull(backgroundExecutor2);
                Context context = ((ContextHolder2) contextProvider4.contextSource).provideContext();
                return new ExpiringSupplier(new BatteryStatusReader(backgroundExecutor2, context), 10000L, (ContextHolder.AdsIdentity) this.secondProvider.get());
        }
    }
}
