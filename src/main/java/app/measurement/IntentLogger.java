/*
 * Logs intent and status messages through an AppLogger. Each logging method calls
 * AppContext.initializeWithContext(context, null, null) again to reach that logger, rather than
 * keeping one.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;

import ArgumentChecks.Preconditions;

public final class IntentLogger {
    public final Context context;

    public IntentLogger(Context context) {
        // A null Context fails here, before any logging call could hit it.
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public final AppLogger getLogger() {
        return AppContext.initializeWithContext(this.context, null, null).getLogger();
    }

    public final void logStatus() {
        AppContext.initializeWithContext(this.context, null, null).getLogger().verboseLogger.log(HexCodec.decodeString(""));
    }

    public final void logNotice() {
        AppContext.initializeWithContext(this.context, null, null).getLogger().verboseLogger
                .log(HexCodec.decodeString(""));
    }

    public final void recordIntent(Intent intent) {
        // A null intent is logged as an error, and the method returns without reading an action.
        // traceIntent follows the same rule.
        if (intent == null) {
            getLogger().errorLogger.log(HexCodec.decodeString(""));
            return;
        }
        String action = intent.getAction();
        getLogger().verboseLogger.log(HexCodec.decodeString(""), action);
    }

    public final void traceIntent(Intent intent) {
        if (intent == null) {
            getLogger().errorLogger.log(HexCodec.decodeString(""));
            return;
        }
        String action = intent.getAction();
        getLogger().verboseLogger.log(HexCodec.decodeString(""), action);
    }
}
