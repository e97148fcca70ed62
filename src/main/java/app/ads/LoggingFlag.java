/*
 * Process-wide logger together with an on/off flag. The flag starts false, and because it is an
 * AtomicBoolean, isEnabled sees any change made from another thread.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class LoggingFlag {
    public static final Logger LOGGER;
    public static final AtomicBoolean ENABLED;

    static {
        LOGGER = Logger.getLogger(LoggingFlag.class.getName());
        ENABLED = new AtomicBoolean(false);
    }

    public static boolean isEnabled() {
        return ENABLED.get();
    }
}
