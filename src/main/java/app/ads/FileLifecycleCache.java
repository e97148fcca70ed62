/*
 * Process-wide singleton over LifecycleCacheBase. getInstance, removeIfPresent and fetchEntry all
 * lock on the FileLifecycleCache class. fetchEntry delegates to load only while a stored
 * preference flag is true, and that flag reads as true when its key is absent. Otherwise
 * fetchEntry returns an empty TimedToken.
 */
package app.ads;

import android.content.Context;

import java.io.IOException;

import javax.annotation.concurrent.GuardedBy;

public final class FileLifecycleCache extends LifecycleCacheBase {
    @GuardedBy("PaidV2LifecycleImpl.class")
    public static FileLifecycleCache instance;

    /**
     * The first caller's context builds the instance; later calls return that same instance and
     * ignore their argument.
     */
    public static final FileLifecycleCache getInstance(Context context) {
        synchronized (FileLifecycleCache.class) {
            FileLifecycleCache FileLifecycleCache = instance;
            if (FileLifecycleCache == null) {
                instance = new FileLifecycleCache(context);
            }
            return instance;
        }
    }

    public final void removeIfPresent() throws IOException {
        synchronized (FileLifecycleCache.class) {
            // reset(false) runs only when the cache key is present in the preferences.
            if (this.store.prefs.contains(this.cacheKey)) {
                reset(false);
            }
        }
    }

    public final TimedToken fetchEntry(long j, boolean z) throws IOException {

        synchronized (FileLifecycleCache.class) {
            if (this.store.prefs.getBoolean(Strings.get(""), true)) {
                return load(null,
                        null, j, z);
            }
            return new TimedToken();
        }
    }

    public FileLifecycleCache(Context context) {
        super(context, Strings.get(""), Strings.get(""),
                Strings.get(""));
    }
}
