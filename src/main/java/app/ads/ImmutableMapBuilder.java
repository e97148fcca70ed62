/*
 * Collects key and ValueSupplier7 pairs through the inherited IiKaXw, then wraps the inherited map
 * F, cast to LinkedHashMap, in an ImmutableMap.
 */
package app.ads;

import java.util.LinkedHashMap;

public final class ImmutableMapBuilder extends com.google.android.gms.internal.ads.oz_2 {
	public ImmutableMapBuilder(int i) {
		super(i);
	}
	
	public final ImmutableMap build() {
		return new ImmutableMap((LinkedHashMap) this.F);
	}
	
	public final ImmutableMapBuilder put(Object key, ValueSupplier7 provider) {
		IiKaXw(key, provider);
		return this;
	}
}
