package adbase;

import android.app.Activity;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;

import adconfig.AdConfig;

/**
 * One ad of one platform: it loads itself for its config, tells its callback, and shows itself
 * in a container view or over an activity.
 */
public abstract class AdResponse {
    private AdConfig config;
    public AdInnerCallback callback;
    // The activity the ad was requested for
    public Object owner;
    public long requestedAt;
    public long loadedAt;
    // Set once the ad is taken from the cache pool
    public boolean inUse;

    public final AdConfig getConfig() {
        return config;
    }

    public final void load(Activity activity, AdConfig config, AdInnerCallback callback) {
        this.config = config;
        this.callback = callback;
        this.owner = activity;
        this.requestedAt = System.currentTimeMillis();
        load(activity);
    }

    public final void notifyLoaded() {
        loadedAt = System.currentTimeMillis();
        AdInnerCallback listener = callback;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public abstract void load(Activity activity);

    public abstract void show(Object container, int layoutId);

    public void destroy() {
    }
}
