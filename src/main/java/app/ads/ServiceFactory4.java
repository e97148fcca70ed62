/*
 * get builds one of two things based on kind. Kind 0 makes a listener set: empty when the JSON
 * supplier yields null, and otherwise a singleton ListenerWrapper around the listener from
 * contextProvider on the shared rdQ_2.e0nA executor. Any other kind builds an OverlayListener2
 * from the context and the adProvider's config, so adProvider must then be a ConfigSupplier.
 */
package app.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class ServiceFactory4 implements ParamsSupplier {
    public final int kind;
    public final ValueSupplier7 contextProvider;
    public final ValueSupplier7 adProvider;
    public final ValueSupplier7 jsonProvider;

    public ServiceFactory4(ValueSupplier7 contextProvider, ValueSupplier7 adProvider, ValueSupplier7 jsonProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.adProvider = adProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // The listener is fetched before the JSON check, so it is obtained even when the
                // result is empty.
                WrappedListener listener = (WrappedListener) this.contextProvider.get();
                BackgroundExecutor executor = com.google.android.gms.internal.ads.rdQ_2.e0nA;
                AdsUtils.checkNotNull(executor);
                Set set;
                if ((JSONObject) this.jsonProvider.get() == null) {
                    set = Collections.emptySet();
                } else {
                    set = Collections.singleton(new ListenerWrapper(listener, executor));
                }
                AdsUtils.checkNotNull(set);
                return set;
            }
            default:
                // contextProvider must yield a Context here, while in kind 0 the same field must
                // yield a WrappedListener.
                return new OverlayListener2((Context) this.contextProvider.get(), ((ConfigSupplier) this.adProvider).getConfig());
        }
    }
}
