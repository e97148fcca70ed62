/*
 * Holds two process-wide atomic references, one for a session and one for an account, that any
 * thread can read or swap.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SharedState {

    public static final AtomicReference cachedSession = new AtomicReference<>();

    public static final AtomicReference cachedAccount = new AtomicReference<>();

    static {
        new AtomicBoolean();
    }
}
