/*
 * Clears the stored session id and user entries from the owner's SharedPreferences and records the
 * clearing time under the timestamp key. The constructor accepts only a positive timeout and
 * rejects zero or negative values with checkArgument.
 */
package app.measurement;

import android.content.SharedPreferences;

import java.util.Objects;

import util.Preconditions;

public final class SessionClearer {
    public final LogState owner;
    public final String sessionIdKey;
    public final String timestampKey;
    public final long timeoutMillis;
    public final String userKey;

    public SessionClearer(LogState logState, long j) {
        this.owner = logState;
        Preconditions.checkNotEmpty(StringDecoder.decodeString(""));
        Preconditions.checkArgument(j > 0);
        this.timestampKey = StringDecoder.decodeString("");
        this.sessionIdKey = StringDecoder.decodeString("");
        this.userKey = StringDecoder.decodeString("");
        this.timeoutMillis = j;
    }

    public final void clearSession() {
        // The owner must be initialized before its preferences are touched.
        this.owner.checkInitialized();
        Objects.requireNonNull(this.owner.appContext.clock);
        // Wall-clock milliseconds are used here, unlike elapsedRealtime elsewhere, so the stored
        // time still means something after a reboot.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = this.owner.getPreferences().edit();
        edit.remove(this.sessionIdKey);
        edit.remove(this.userKey);
        edit.putLong(this.timestampKey, currentTimeMillis);
        // apply() commits the two removals and the timestamp together but asynchronously, and it
        // reports no failure.
        edit.apply();
    }
}
