/*
 * Produces a future for an ad event. It dispatches the event, then starts from a future built on a
 * zzdtf with code 3. For each provider named in a runtime setting, it passes the current future,
 * zzdtf.class, a ResultProducer and the executor to zuehF_2.ANYI, and the result becomes the new
 * current future. A PairTask callback is attached to the final future, which is also returned.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzdtf;

import java.util.Map;

public final class PrimitiveFactory3 implements KeyFactory2 {

    public final Map providerMap;
    public final ListeningExecutorService executor;
    public final EventDispatcher dispatcher;

    @Override
    public final ExecutableFuture create(AdEvent event) {
        dispatcher.dispatch(event);
        zzdtf adRequestInfo = new zzdtf(3);
        ExecutableFuture future = new com.google.android.gms.internal.ads.Og9q_2(adRequestInfo);
        JsonConfigKey configKey = AdSettingsKt.PROVIDER_KEYS;
        // Provider names come from a runtime setting, split on a separator and trimmed. The order
        // of names in the setting fixes the order of chaining.
        String providerKeys = (String) zzba.zzc().e0nA(configKey);
        for (String key : providerKeys.split(Strings.decodeString("Yg=="))) {
            ValueSupplier7 provider = (ValueSupplier7) this.providerMap.get(key.trim());
            // Names with no entry in providerMap are skipped silently.
            if (provider != null) {
                future = com.google.android.gms.internal.ads.zuehF_2.ANYI(future, zzdtf.class, new ResultProducer(provider, event, 1), this.executor);
            }
        }
        // The callback is attached to the last future in the chain, the same object that create
        // returns.
        com.google.android.gms.internal.ads.zuehF_2.xtKLh(future, new PairTask(this, 5), com.google.android.gms.internal.ads.rdQ_2.b);
        return future;
    }

    public PrimitiveFactory3(Map providerMap, ListeningExecutorService executorService, EventDispatcher eventDispatcher) {
        this.providerMap = providerMap;
        this.executor = executorService;
        this.dispatcher = eventDispatcher;
    }
}
