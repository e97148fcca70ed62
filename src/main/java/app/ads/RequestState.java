/*
 * Mutable state for one request: a fixed empty Label, an optional CheckUtils, an aborted flag, and
 * listener and error slots that start as null.
 */
package app.ads;

import javax.annotation.Nullable;

public final class RequestState {
    public final Label defaultConfig = Label.EMPTY;
    @Nullable
    public final CheckUtils checkUtils;
    public boolean aborted;
    public RequestListener listener = null;
    @Nullable
    public ListenerRegistry4 error = null;

    public RequestState(CheckUtils checkUtils) {
        this.checkUtils = checkUtils;
    }
}
