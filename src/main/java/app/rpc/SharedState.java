/*
 * Static initialized flag and version, with sInitialized annotated as guarded by sLock.
 */
package app.rpc;

import javax.annotation.concurrent.GuardedBy;

public final class SharedState {
    @GuardedBy(value="sLock")
    public static boolean sInitialized;
    public static final Object sLock = new Object();
    public static int sVersion;
}
