/*
 * Wraps a platform LogSessionId; NONE holds the platform's no-session value.
 */
package app.ads;

import android.media.metrics.LogSessionId;

public final class MetricsSession {

    public static final MetricsSession NONE = new MetricsSession(LogSessionId.LOG_SESSION_ID_NONE);

    public final LogSessionId sessionId;

    public MetricsSession(LogSessionId sessionId) {
        this.sessionId = sessionId;
    }
}
