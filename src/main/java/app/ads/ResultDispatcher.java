/*
 * Reports one boolean outcome to a listener at most once. zza stores the outcome in params under a
 * key taken from keys and sends params as an event map, calling zzr first when the outcome is true
 * and shouldDispatch is set.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzx;

import java.util.Map;

import text.Strings;

public final class ResultDispatcher implements zzx {
	public final boolean shouldDispatch;
	public final zza listener;
	public final Map params;
	public final Map keys;
	public boolean dispatched;

	@Override
	public final void zzb(int errorCode) {
	}

	@Override
	public final void zza(boolean didNotify) {
		// Once dispatched is set, later calls do nothing, so only the first outcome is ever sent.
		if (!dispatched) {
			if (didNotify && shouldDispatch) {
				((AdMetadataListener)listener).zzr();
			}
			dispatched = true;
			params.put((String)keys.get(Strings.decode("")), didNotify);
			((JsEventListener)listener).onEventMap(Strings.decode(""), params);
		}
	}

	public ResultDispatcher(boolean shouldDispatch, zza listener, Map params, Map keys) {
		this.shouldDispatch = shouldDispatch;
		this.listener = listener;
		this.params = params;
		this.keys = keys;
		this.dispatched = false;
	}
}
