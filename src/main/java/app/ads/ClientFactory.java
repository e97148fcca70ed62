/*
 * Supplies a new InitTask2 on every get by gathering ten inputs. Two inputs come from providers
 * cast to ContextHolder2 and DeviceInfoSource and read through their own methods rather than get.
 * Six more come from the other providers through get and a cast. The last two are the result of
 * zza.zza() and a fresh AdCreatorKt. Field names do not match what each provider yields:
 * signalProvider gives the AdRequestTracker, filterProvider the AsyncStringDispatcher,
 * clockProvider the AdEventSink and cacheProvider the ResultListener2.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.Executor;

public final class ClientFactory implements ParamsSupplier {
    public final LazyValue executorProvider;
    public final LazyValue urlHandlerProvider;
    public final LazyValue storeProvider;
    public final LazyValue signalProvider;
    public final LazyValue filterProvider;
    public final LazyValue clockProvider;
    public final LazyValue cacheProvider;
    public final LazyValue contextProvider;
    public final LazyValue hostProvider;

    /**
     * Arguments are not in field declaration order: the first is the context provider and the
     * fourth the host provider, so callers must pass them in this order.
     */
    public ClientFactory(LazyValue lazyValue, LazyValue lazyValue2, LazyValue lazyValue3, LazyValue lazyValue4, LazyValue lazyValue5, LazyValue lazyValue6, LazyValue lazyValue7, LazyValue lazyValue8, LazyValue lazyValue9) {
        this.contextProvider = lazyValue;
        this.executorProvider = lazyValue2;
        this.urlHandlerProvider = lazyValue3;
        this.hostProvider = lazyValue4;
        this.storeProvider = lazyValue5;
        this.signalProvider = lazyValue6;
        this.filterProvider = lazyValue7;
        this.clockProvider = lazyValue8;
        this.cacheProvider = lazyValue9;
    }

    @Override
    public final Object get() {
        Context context = ((ContextHolder2) this.contextProvider).getContext();
        Executor executor = (Executor) this.executorProvider.get();
        AdUrlHandler urlHandler = (AdUrlHandler) this.urlHandlerProvider.get();
        DeviceInfo deviceInfo = ((DeviceInfoSource) this.hostProvider).getDeviceInfo();
        zza internal = com.google.android.gms.ads.internal.zza.zza();
        AdCreatorKt creator = new AdCreatorKt();
        AdRequestTracker requestTracker = (AdRequestTracker) this.signalProvider.get();
        AsyncStringDispatcher dispatcher = (AsyncStringDispatcher) this.filterProvider.get();
        AdEventSink eventSink = (AdEventSink) this.clockProvider.get();
        ResultListener2 resultListener = (ResultListener2) this.cacheProvider.get();
        return new InitTask2(context, executor, urlHandler, deviceInfo, internal, creator, requestTracker, dispatcher, eventSink, resultListener);
    }
}
