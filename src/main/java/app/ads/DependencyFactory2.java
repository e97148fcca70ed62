/*
 * A supplier whose switchId picks which of six object types to build from its two providers. A new
 * object is built on every call. Cases 0, 3 and 4 call get on both providers. Cases 1, 2 and the
 * default branch cast one or both providers to narrower supplier types, so those providers must be
 * of those types or the cast fails.
 */
package app.ads;

import java.util.Set;
import java.util.concurrent.Executor;

public final class DependencyFactory2 implements ParamsSupplier {
    public final int switchId;
    public final ValueSupplier7 firstProvider;
    public final ValueSupplier7 secondProvider;

    public DependencyFactory2(ValueSupplier7 first, ValueSupplier7 second, int i) {
        this.switchId = i;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                return new ListenerWrapper((TaskRunner) this.firstProvider.get(), (Executor) this.secondProvider.get());
            case 1:
                Set set = ((SetSupplier) this.firstProvider).get();
                com.google.android.gms.internal.ads.jb_2 request = ((AdRequestSource) this.secondProvider).getRequest();
                return new ListenerSet(set, request);
            case 2:
                AdViewFactory viewFactory = (AdViewFactory) this.firstProvider.get();
                AdRequestManager manager = ((ManagerSupplier) this.secondProvider).getManager();
                return new AdManager(viewFactory, manager);
            case 3:
                AdLoader3 loader = (AdLoader3) this.firstProvider.get();
                ResultCache cache = (ResultCache) this.secondProvider.get();
                return new AdLoaderBuilder(loader, cache);
            case 4:
                String str = (String) this.firstProvider.get();
                ResultListener2 listener = (ResultListener2) this.secondProvider.get();
                return new EventLogger(str, listener);
            default:
                // The default branch ignores the first provider: its executor comes from the
                // static field rdQ_2.e0nA and is null-checked before use.
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                return new AdConfigHolder(executor, ((ConfigHolder2) this.secondProvider).getSignal());
        }
    }
}
