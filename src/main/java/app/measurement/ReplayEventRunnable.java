/*
 * Runnable that replays a screen view. It holds the ScreenTracker, a bundle, the previous and
 * current screen records and a timestamp. When run, it strips two decoded keys from the bundle,
 * builds an event from what remains through the analytics helper, and passes it to sendScreenView
 * with the flag set to true.
 */
package app.measurement;

import android.os.Bundle;

public final class ReplayEventRunnable implements Runnable {
    public final ScreenTracker owner;
    public final Bundle bundle;
    public final TokenState previous;
    public final TokenState current;
    public final long timestamp;

    public ReplayEventRunnable(ScreenTracker screenTracker, Bundle bundle, TokenState tokenState, TokenState tokenState2, long j) {
        this.owner = screenTracker;
        this.bundle = bundle;
        this.previous = tokenState;
        this.current = tokenState2;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        ScreenTracker screenTracker = this.owner;
        Bundle bundle = this.bundle;
        TokenState tokenState = this.previous;
        TokenState tokenState2 = this.current;
        long j = this.timestamp;
        // The stored bundle object itself is edited, so the caller sees these keys removed;
        // removing an absent key does nothing.
        bundle.remove(StringDecoder.decodeString(""));
        bundle.remove(StringDecoder.decodeString(""));
        screenTracker.sendScreenView(tokenState, tokenState2, j, true, screenTracker.appContext.getAnalyticsHelper().buildEvent(null, StringDecoder.decodeString(""), bundle, null, false));
    }
}
