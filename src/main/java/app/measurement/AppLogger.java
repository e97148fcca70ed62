/*
 * Formats log messages and routes them. Each TaggedLogger built in the constructor carries a fixed
 * level and two flags and calls back into log. log writes to the Android log under a lazily chosen
 * tag and, from warning level up, can post a LogEntryTask to the manager's executor. valueToString
 * and formatMessage turn up to three arguments into text. They can sanitize it so that numbers
 * show only their magnitude range and other plain objects are hidden.
 */
package app.measurement;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public final class AppLogger extends LifecycleTask {
    public String logTag;
    public final TaggedLogger verboseLogger;
    public final TaggedLogger infoLogger;
    public final TaggedLogger warnLogger;
    public final TaggedLogger warnSanitizedLogger;
    public final TaggedLogger warnExceptionLogger;

    public final TaggedLogger errorLogger;
    public final TaggedLogger errorSanitizedLogger;
    public final TaggedLogger errorExceptionLogger;
    public final TaggedLogger debugLogger;
    public char pendingChar = 0;
    public long pendingId = -1;

    /**
     * Returns everything before the last dot, so "a.b.C" gives "a.b"; input without a dot comes
     * back whole, and null or empty input gives "".
     */
    public static String getPackageName(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        int lastDot = input.lastIndexOf(46);
        return lastDot == -1 ? input : input.substring(0, lastDot);
    }

    public static String valueToString(boolean sanitize, Object value) {
        if (value == null) {
            return "";
        } else {
            // Integers are widened to Long so both types take the same numeric path below.
            if (value instanceof Integer) {
            	value = (long)((Integer) value);
            }
			if (value instanceof Long) {
				if (!sanitize) return value.toString();
				Long longValue = (Long) value;
				// Magnitudes below 100 are shown as they are, even when sanitizing.
				if (Math.abs(longValue.longValue()) < 100) {
					return value.toString();
				}
				String prefix = value.toString().charAt(0) == '-'
						? StringDecoder.decodeString("")
						: "";
				// sanitized numbers only reveal their order of magnitude
				String absStr = String.valueOf(Math.abs(longValue.longValue()));
				// Sanitizing gives the range of numbers with the same digit count: 4321 has 4
				// digits, giving bounds 1000 and 9999 joined by a decoded separator, and a
				// negative value gets a prefix before each bound.
				long lowerBound = Math.round(Math.pow(10, absStr.length() - 1));
				long upperBound = Math.round(Math.pow(10, absStr.length()) - 1);
				return prefix + lowerBound + StringDecoder.decodeString("") + prefix + upperBound;
			} else if (value instanceof Boolean) {
				return value.toString();
			} else if (value instanceof Throwable) {
				Throwable error2 = (Throwable) value;
				// When sanitizing, only the class name is kept instead of toString, which can
				// include the message. The first non-native stack frame whose package equals
				// MeasurementManager's package is then appended.
				StringBuilder errorStr = new StringBuilder(sanitize
						? error2.getClass().getName()
						: error2.toString());
				String curPkg = getPackageName(MeasurementManager.class.getCanonicalName());
				for (StackTraceElement frame : error2.getStackTrace()) {
					if (!frame.isNativeMethod()) {
						String className = frame.getClassName();
						if (className != null && getPackageName(className).equals(curPkg)) {
							errorStr.append(StringDecoder.decodeString(""));
							errorStr.append(frame);
							break;
						}
					}
				}
				return errorStr.toString();
			} else {
				// StringHolder values made by wrapAsLogValue always show their text; any other
				// object becomes a decoded placeholder when sanitizing.
				return value instanceof StringHolder ? ((StringHolder) value).value : sanitize ? StringDecoder.decodeString("") : value.toString();
			}
        }
    }

    public static Object wrapAsLogValue(String str) {
        return str == null ? null : new StringHolder(str);
    }

    /**
     * Joins the template and the three converted values, adding a separator only between non-empty
     * pieces; a null template counts as empty.
     */
    public static String formatMessage(boolean sanitize, String template, Object value1, Object value2, Object value3) {
        if (template == null) {
            template = "";
        }

        String strPart1 = valueToString(sanitize, value1);
        String strPart2 = valueToString(sanitize, value2);
        String strPart3 = valueToString(sanitize, value3);
        StringBuilder builder = new StringBuilder();
        String separator = "";
        if (!TextUtils.isEmpty(template)) {
            builder.append(template);
            separator = StringDecoder.decodeString("");
        }
        if (!TextUtils.isEmpty(strPart1)) {
            builder.append(separator).append(strPart1);
            separator = StringDecoder.decodeString("");
        }
        if (!TextUtils.isEmpty(strPart2)) {
            builder.append(separator).append(strPart2);
            separator = StringDecoder.decodeString("");
        }
        if (!TextUtils.isEmpty(strPart3)) {
            builder.append(separator).append(strPart3);
        }
        return builder.toString();
    }

    /**
     * The tag is computed once under the instance lock: the manager's package name when set,
     * otherwise a decoded fallback. Later calls return the cached tag.
     */
    @EnsuresNonNull("logTagDoNotUseDirectly")
    public final String getLogTag() {
    	synchronized (this) {
    		if (this.logTag == null) {
    			MeasurementManager manager = this.appManager;
    			String packageName = manager.packageName;
    			if (packageName != null) {
    				this.logTag = packageName;
    			} else {
    				Objects.requireNonNull(manager.appInfo.context);
    				this.logTag = StringDecoder.decodeString("");
    			}
    		}
    		ArgumentChecks.Preconditions.checkNotNull(this.logTag);
    		return this.logTag;
    	}
    }

    /**
     * Android output happens only when not force-suppressed and the tag is loggable at this level.
     * Separately, when writeToDb is false and level is 5 or more, the message is posted to the
     * executor; if the executor is missing or not reporting finished, an error line is printed
     * instead.
     */
    public final void log(int level, boolean forceSuppress, boolean writeToDb, String template, Object arg1, Object arg2, Object arg3) {
        if (!forceSuppress && Log.isLoggable(getLogTag(), level)) {
            Log.println(level, getLogTag(), formatMessage(false, template, arg1, arg2, arg3));
        }

        if (!writeToDb && level >= 5) {
        	ArgumentChecks.Preconditions.checkNotNull(template);
            TaskDispatcher executor = this.appManager.executor;
            if (executor == null) {
                Log.println(6, getLogTag(), StringDecoder.decodeString(""));
                return;
            }
            if (!executor.isFinished()) {
                Log.println(6, getLogTag(), StringDecoder.decodeString(""));
                return;
            }

            // Levels above 8 are clamped before posting, so 12 becomes 8.
            int safeLevel = level < 9 ? level : 8;
            executor.post(new LogEntryTask(this,
                    safeLevel, template, arg1, arg2, arg3));
        }
    }

    public final TaggedLogger getVerboseLogger() { return this.verboseLogger; }
    public final TaggedLogger getInfoLogger() {
        return this.infoLogger; }
    public final TaggedLogger getWarnLogger() { return this.warnLogger; }
    public final TaggedLogger getWarnSanitizedLogger() {
        return this.warnSanitizedLogger; }
    public final TaggedLogger getWarnExceptionLogger() { return this.warnExceptionLogger; }
    public final TaggedLogger getDebugLogger() { return this.debugLogger; }
    public final TaggedLogger getErrorLogger() { return this.errorLogger; }

    @Override
    public final boolean canExecute() {
        return false;
    }

    /**
     * Uses Android levels 6 for error, 5 for warn, 4 for info, 3 for debug and 2 for verbose; only
     * the error and warn loggers have variants with one of the two flags set.
     */
    public AppLogger(MeasurementManager appContext) {
        super(appContext);
        this.errorLogger = new TaggedLogger(this, 6, false, false);
        this.errorSanitizedLogger = new TaggedLogger(this, 6, true, false);
        this.errorExceptionLogger = new TaggedLogger(this, 6, false, true);
        this.warnLogger = new TaggedLogger(this, 5, false, false);
        this.warnSanitizedLogger = new TaggedLogger(this, 5, true, false);
        this.warnExceptionLogger = new TaggedLogger(this, 5, false, true);
        this.infoLogger = new TaggedLogger(this, 4, false, false);
        this.debugLogger = new TaggedLogger(this, 3, false, false);
        this.verboseLogger = new TaggedLogger(this, 2, false, false);
    }
}
