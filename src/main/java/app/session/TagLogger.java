/*
 * Wraps android.util.Log with a global switch and threshold. Every call first checks isLoggable,
 * which needs the static enabled flag on and level at or below the message priority. Otherwise the
 * call returns 0 without formatting anything. Messages pass through formatMessage, which combines
 * the logger's name, the current thread's name and the text.
 */
package app.session;

import android.util.Log;

import app.measurement.StringDecoder;

public final class TagLogger {
    public static boolean enabled;
    /**
     * Defaults to ERROR and enabled starts false. Example: after enabling, debug (priority 3)
     * fails because 6 <= 3 is false, while error (6) passes.
     */
    public static int level = Log.ERROR;
    public final String logTag;
    public final String name;

    public TagLogger(String name) {
        this.logTag = StringDecoder.decodeString("");
        this.name = name;
    }

    public final String formatMessage(String format) {
        return String.format(StringDecoder.decodeString(""), this.name, String.format(StringDecoder.decodeString(""), Thread.currentThread().getName()), format);
    }

    public static TagLogger forTag(String tag) {
        return new TagLogger(tag);
    }

    public final boolean isLoggable(int priority) {
        return enabled && level <= priority;
    }

    public final int debug(String message) {
        return isLoggable(Log.DEBUG) ? Log.d(this.logTag, formatMessage(message)) : 0;
    }

    public final int debugFormat(String format, Object... args) {
        // Arguments are substituted into the format first, and formatMessage then adds the name
        // and thread.
        return isLoggable(Log.DEBUG) ? Log.d(this.logTag, formatMessage(String.format(format, args))) : 0;
    }

    public final int error(String message) {
        return isLoggable(Log.ERROR) ? Log.e(this.logTag, formatMessage(message)) : 0;
    }

    public final int error(String message, Throwable e) {
        return isLoggable(Log.ERROR) ? Log.e(this.logTag, formatMessage(message), e) : 0;
    }

    public final int errorFormat(String format, Object... args) {
        return isLoggable(Log.ERROR) ? Log.e(this.logTag, formatMessage(String.format(format, args))) : 0;
    }

    public final int info(String message) {
        return isLoggable(Log.INFO) ? Log.i(this.logTag, formatMessage(message)) : 0;
    }
}
