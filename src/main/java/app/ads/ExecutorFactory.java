/*
 * Creates a new AdExecutor on every get from nine lazy providers. The first provider is cast to
 * ConfigHolder2 and read with getSignal. The other eight are read through get and cast to the type
 * the AdExecutor constructor expects. Several field names do not match what they yield:
 * storeProvider gives the AdEventSink, clockProvider the ResultListener2, prefProvider the
 * AsyncStringDispatcher, sourceProvider the AdRequestTracker and timerProvider the
 * ComponentHolder. A wrong provider type shows up only as a ClassCastException during get.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements ParamsSupplier {
    public final LazyValue executorProvider;
    public final LazyValue viewFactoryProvider;
    public final LazyValue contextProvider;
    public final LazyValue storeProvider;
    public final LazyValue clockProvider;
    public final LazyValue prefProvider;
    public final LazyValue sourceProvider;
    public final LazyValue timerProvider;
    public final LazyValue hostProvider;

    /**
     * The first argument is the host provider and the rest follow the field order from
     * executorProvider on, which is not the declaration order.
     */
    public ExecutorFactory(LazyValue lazyValue, LazyValue lazyValue2, LazyValue lazyValue3, LazyValue lazyValue4, LazyValue lazyValue5, LazyValue lazyValue6, LazyValue lazyValue7, LazyValue lazyValue8, LazyValue lazyValue9) {
        this.hostProvider = lazyValue;
        this.executorProvider = lazyValue2;
        this.viewFactoryProvider = lazyValue3;
        this.contextProvider = lazyValue4;
        this.storeProvider = lazyValue5;
        this.clockProvider = lazyValue6;
        this.prefProvider = lazyValue7;
        this.sourceProvider = lazyValue8;
        this.timerProvider = lazyValue9;
    }

    @Override
    public final Object get() {
        // Argument order here must match the AdExecutor constructor; swapping two providers of
        // compatible types would compile and run unnoticed.
        return new AdExecutor(((ConfigHolder2) this.hostProvider).getSignal(), (Executor) this.executorProvider.get(),
            (AdViewFactory) this.viewFactoryProvider.get(), (Context) this.contextProvider.get(), (AdEventSink) this.storeProvider.get(),
            (ResultListener2) this.clockProvider.get(), (AsyncStringDispatcher) this.prefProvider.get(), (AdRequestTracker) this.sourceProvider.get(),
            (ComponentHolder) this.timerProvider.get());
    }
}
