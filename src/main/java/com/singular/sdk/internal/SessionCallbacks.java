/*
 * Reacts to configuration events for the event cache. When the config goes stale, it removes the
 * cache's pending request entry from SingularInitializer and resets enabled and optedOut to false,
 * after checking that an SDK config exists. When loading fails, it only removes the request entry.
 */
package com.singular.sdk.internal;

import java.util.Objects;

public final class SessionCallbacks implements SingularInitializer.InitListener {

    public final EventCache cache;

    public SessionCallbacks(EventCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onConfigStale() {
        SingularInitializer.instance.requests.remove(this.cache.sessionKey);

        Objects.requireNonNull(SingularInitializer.instance.config.sdkConfig);
        cache.enabled = false;

        Objects.requireNonNull(SingularInitializer.instance.config.sdkConfig);
        cache.optedOut = false;
    }

    @Override
    public final void onConfigFailed() {
        // Reads the session key from the static EventCache.instance, not from this.cache, so that
        // instance must be set or this throws NullPointerException.
        SingularInitializer.instance.requests.remove(EventCache.instance.sessionKey);
    }
}
