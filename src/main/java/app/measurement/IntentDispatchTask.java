/*
 * Runnable that, for a given session index, forwards an intent to the job handler only when
 * onStopJob for that index returns true. Before forwarding it logs the index to the supplied
 * context's verbose logger and writes a message to the intent logger's verbose logger.
 */
package app.measurement;

import android.content.Intent;

public final class IntentDispatchTask implements Runnable {
    public final DatabaseContext callback;
    public final IntentLogger intentLogger;
    public final Intent intent;
    public final int sessionIndex;

    public IntentDispatchTask(IntentLogger intentLogger, int i, DatabaseContext databaseContext, Intent intent) {
        this.intentLogger = intentLogger;
        this.sessionIndex = i;
        this.callback = databaseContext;
        this.intent = intent;
    }

    @Override
    public final void run() {
        IntentLogger intentLogger = this.intentLogger;
        int i = this.sessionIndex;
        DatabaseContext databaseContext = this.callback;
        Intent intent = this.intent;
        // intentLogger.context must be a JobHandler, or this cast throws ClassCastException; a
        // false result drops the intent without logging.
        if (((JobHandler) intentLogger.context).onStopJob(i)) {
            databaseContext.verboseLogger.log(Strings.decodeString(""), i);
            intentLogger.getLogger().verboseLogger.log(Strings.decodeString(""));
            ((JobHandler) intentLogger.context).onIntent(intent);
        }
    }
}
