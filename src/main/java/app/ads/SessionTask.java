/*
 * Adds nothing to TaskExecutor; its constructor just forwards callback and handler.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zzg;

public final class SessionTask extends TaskExecutor {

    public SessionTask(final FutureCallbackBinder callback, final zzg handler) {
        super(callback, handler);
    }
}
