/*
 * Reports whether system tracing is enabled. While no reflective method is cached, it tries
 * Trace.isEnabled directly. If that API is missing, it looks up a tag field and a method on Trace
 * by reflection and caches both in static fields.
 */
package app.util.trace;

import app.measurement.StringDecoder;

import android.annotation.SuppressLint;
import android.os.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SafeTrace {
    public static Method isEnabledMethod = null;

    static {
        StringDecoder.decode("");
    }

    @SuppressLint("NewApi")
    public static boolean isEnabled() {
        try {
            // Once the method is cached, later calls skip the direct API and go straight to
            // reflection.
            if (isEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
        }
        // Falls back to reflection where Trace.isEnabled() is unavailable
        boolean z = false;
        try {
            if (isEnabledMethod == null) {
                appTagValue = Trace.class.getField(StringDecoder.decode("")).getLong(null);
                isEnabledMethod = Trace.class.getMethod(StringDecoder.decode(""), Long.TYPE);
            }
            Object result = isEnabledMethod.invoke(null, appTagValue);
            z = (Boolean) result;
        } catch (Exception e2) {
            StringDecoder.decode("");
            // Exceptions thrown inside the invoked method are rethrown directly when unchecked and
            // wrapped otherwise. Lookup or access failures are swallowed, and the result is false.
            if (e2 instanceof InvocationTargetException) {
                Throwable cause = e2.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        return z;
    }

    /**
     * Tag value passed to the reflective call, read once together with the method lookup.
     */
    public static long appTagValue;
}
