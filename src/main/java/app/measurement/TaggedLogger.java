/*
 * Fixes a level and two flags for one AppLogger so callers pass only a message and up to three
 * arguments; unused argument slots are filled with null, so every method ends in the same
 * seven-argument log call.
 */
package app.measurement;

public final class TaggedLogger {
    public final AppLogger logger;
    public final int level;
    public final boolean debuggable;
    public final boolean sanitized;

    public TaggedLogger(AppLogger appLogger, int level, boolean debuggable, boolean sanitized) {
        this.logger = appLogger;
        this.level = level;
        this.debuggable = debuggable;
        this.sanitized = sanitized;
    }

    public final void logWithThreeArgs(String str, Object obj, Object obj2, Object obj3) {
        this.logger.log(this.level, this.debuggable, this.sanitized, str, obj, obj2, obj3);
    }

    public final void logWithTwoArgs(String str, Object obj, Object obj2) {
        this.logger.log(this.level, this.debuggable, this.sanitized, str, obj, obj2, null);
    }

    public final void logMessage(String str) {
        this.logger.log(this.level, this.debuggable, this.sanitized, str, null, null, null);
    }

    public final void logWithOneArg(String str, Object obj) {
        this.logger.log(this.level, this.debuggable, this.sanitized, str, obj, null, null);
    }
}
