/*
 * Turns a callback result into an IndexedEventListener call, passing on the target's EG0Bxd value
 * and the stored index.
 */
package app.ads;

public final class ConsumerAdapter implements ResultCallback4 {
	public final com.google.android.gms.internal.ads.Qp_2 target;
	public final int index;
	
	public ConsumerAdapter(com.google.android.gms.internal.ads.Qp_2 target, int index) {
		this.target = target;
		this.index = index;
	}
	
	@Override // app.ads.ResultCallback4
	public final void onResult(Object o) {
		IndexedEventListener listener = (IndexedEventListener) o;
		// Reading the field makes sure its class is initialized.
		int ignored = com.google.android.gms.internal.ads.fJ_2.wk9oi;
		// EG0Bxd is read when onResult runs, not when the adapter is built, so later changes on
		// the target are seen.
		listener.onEvent(this.target.EG0Bxd, this.index);
	}
}
