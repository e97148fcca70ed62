/*
 * Copies a media metrics log session id into a codec configuration's MediaFormat under a
 * string-table key. Nothing is written when the session carries LOG_SESSION_ID_NONE.
 */
package app.ads;

import android.media.metrics.LogSessionId;

import java.util.Objects;

import app.measurement.StringTable;

public final class SessionIdApplier {

    public static void applySessionId(CodecConfiguration configuration, MetricsSessionHolder holder) {
        MetricsSession mediaMetricsSession = holder.session;
        // Throws NullPointerException when the holder has no session, before the format is
        // touched.
        Objects.requireNonNull(mediaMetricsSession);
        LogSessionId logSessionId = mediaMetricsSession.sessionId;
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            configuration.mediaFormat.setString(StringTable.StringDecoder.decodeString(""), logSessionId.getStringId());
        }
    }
}
