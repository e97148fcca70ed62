/*
 * Holds a SessionPair and serves as the event cache's session listener.
 */
package com.singular.sdk.internal;

public final class ParamsBinding implements EventCache.SessionListener {
    public final SessionPair params;

    public ParamsBinding(SessionPair sessionPair) {
        this.params = sessionPair;
    }
}
