/*
 * Supplies either a wrapped listener or a shared listener set, with kind choosing one of four
 * recipes in get. Kinds 0, 1 and the default wrap a supplied object in a ListenerWrapper paired
 * with an executor. Kind 2 creates a ListenerSet once and caches it on an AdSessionRegistry.
 */
package app.ads;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ProviderFactory6 implements ParamsSupplier {
	public final int kind;
	public final ValueSupplier7 source;
	public final Object extra;
	
	/**
	 * This constructor always gives kind 1, where extra must be a supplier of the Executor.
	 */
	public ProviderFactory6(ValueSupplier7 supplier, ValueSupplier7 supplier2) {
		this.kind = 1;
		this.source = supplier;
		this.extra = supplier2;
	}
	
	/**
	 * For kind 2, extra must be an AdSessionRegistry and source a SetSupplier. For kinds above 2,
	 * source must be a ProviderWrapper. A mismatch fails with ClassCastException in get.
	 */
	public ProviderFactory6(Object obj, ValueSupplier7 supplier, int i) {
		this.kind = i;
		this.extra = obj;
		this.source = supplier;
	}
	
	@Override // app.ads.ParamsSupplier
	public final Object get() {
		switch (this.kind) {
			case 0: {
				SignalSource4 signalSource4 = (SignalSource4) this.source.get();
				return new ListenerWrapper(signalSource4, com.google.android.gms.internal.ads.rdQ_2.b);
			}
			case 1: {
				ResultCallback resultCallback = (ResultCallback) this.source.get();
				Executor executor = (Executor) ((ValueSupplier7) this.extra).get();
				return new ListenerWrapper(resultCallback, executor);
			}
			case 2: {
				AdSessionRegistry adSessionRegistry = (AdSessionRegistry) this.extra;
				Set set = ((SetSupplier) this.source).get();
				// Only the first call creates the set. Later calls reuse the cached ListenerSet,
				// so sets returned by later supplier calls are not added.
				if (adSessionRegistry.lastEvent == null) {
					adSessionRegistry.lastEvent = new ListenerSet(set);
				}
				ListenerSet listenerSet = adSessionRegistry.lastEvent;
				AdsUtils.checkNotNull(listenerSet);
				return listenerSet;
			}
			default: {
				// Any kind other than 0, 1 or 2 lands here.
				AdWebView signalGeneratorWebView = (AdWebView) ((ProviderWrapper) this.source).provider.get();
				WebViewAdapter webViewAdapter = new WebViewAdapter(signalGeneratorWebView);
				return new ListenerWrapper(webViewAdapter, com.google.android.gms.internal.ads.rdQ_2.oz);
			}
		}
	}
}
