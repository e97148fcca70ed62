/*
 * Holds the listener sets collected by a ListenerBuilder. The constructor copies each set
 * reference from the builder into a final field, so the registry and the builder share the same
 * HashSet instances and changes through either are visible to both. Field names do not match the
 * builder's one to one: sessionKeys takes appEventListeners and sessionClock takes listenerHolder.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.HashSet;

public final class AdSessionRegistry {
    /**
     * The only mutable field; the constructor does not set it, so it starts null.
     */
    public ListenerSet lastEvent;

    /**
     * May be null, as annotated; taken from the builder's listenerHolder.
     */
    @Nullable
    public final AdEventHandler sessionClock;
    public final HashSet sessionListeners;
    public final HashSet sessionHandlers;
    public final HashSet sessionKeys;
    public final HashSet sessionTags;
    public final HashSet sessionLogs;
    public final HashSet sessionCallbacks;
    public final HashSet sessionFilters;
    public final HashSet sessionObservers;
    public final HashSet activeSessions;
    public final HashSet closedSessions;
    public final HashSet pendingSessions;
    public final HashSet failedSessions;
    public final HashSet sessionTokens;
    public final HashSet sessionIds;

    public AdSessionRegistry(ListenerBuilder listenerBuilder) {
        this.activeSessions = listenerBuilder.activeSessions;
        this.pendingSessions = listenerBuilder.pendingSessions;
        this.closedSessions = listenerBuilder.closedSessions;
        this.failedSessions = listenerBuilder.failedSessions;
        this.sessionListeners = listenerBuilder.sessionListeners;
        this.sessionHandlers = listenerBuilder.sessionHandlers;
        this.sessionKeys = listenerBuilder.appEventListeners;
        this.sessionTags = listenerBuilder.sessionTags;
        this.sessionLogs = listenerBuilder.sessionLogs;
        this.sessionCallbacks = listenerBuilder.sessionCallbacks;
        this.sessionFilters = listenerBuilder.sessionFilters;
        this.sessionObservers = listenerBuilder.sessionObservers;
        this.sessionClock = listenerBuilder.listenerHolder;
        this.sessionTokens = listenerBuilder.sessionTokens;
        this.sessionIds = listenerBuilder.sessionIds;
    }
}
