/*
 * Contract for a host that attaches an ad view, loads URLs, posts prioritized messages and tracks
 * whether it was destroyed.
 */
package app.ads;

import android.view.View;

import java.util.Map;

public interface AdViewHost {
	public abstract void attachView(View view);

	public abstract void postMessage(String message, Map args, int priority);

	public abstract void destroy();

	public abstract void loadUrl(String params);

	public abstract ParcelableAdInfo2 getAdViewHolder();

	public abstract boolean isDestroyed();
}
