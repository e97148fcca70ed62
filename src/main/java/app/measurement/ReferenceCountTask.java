/*
 * Counts down a per-key count of pending timers on the tracker's thread. When a key's count
 * reaches zero, it logs that key's elapsed time. Once no key is pending, it also logs the time
 * since the tracker's last tick. It reads and writes the tracker's pendingTimers, activeTimers and
 * lastTickTime, so it must run where checkThread allows.
 */
package app.measurement;

import util.Preconditions;

public final class ReferenceCountTask implements Runnable {
    public final String key;
    public final EventTimer tracker;
    /**
     * Time at which the countdown happens; both elapsed values are computed by subtracting an
     * earlier stored time from it.
     */
    public final long startNanos;

    public ReferenceCountTask(EventTimer tracker, String key, long startNanos) {
        this.tracker = tracker;
        this.key = key;
        this.startNanos = startNanos;
    }

    @Override
    public final void run() {
        this.tracker.checkThread();
        Preconditions.checkNotEmpty(this.key);
        Integer pending = (Integer)this.tracker.pendingTimers.getOrDefault(this.key, null);
        if(pending == null) {
            this.tracker.components.getLogger().error.log(StringDecoder.decodeString(""), this.key);
        }
        else {
            TokenState token = this.tracker.components.getSession().currentToken(false);
            // Example: a stored count of 2 becomes 1 and is written back, while a stored count of
            // 1 becomes 0 and ends timing for the key.
            int remaining = pending.intValue() - 1;
            if(remaining == 0) {
                this.tracker.pendingTimers.remove(this.key);
                Long started = (Long)this.tracker.activeTimers.getOrDefault(this.key, null);
                if(started == null) {
                    this.tracker.components.getLogger().error.log(StringDecoder.decodeString(""));
                }
                else {
                    long startedAt = started.longValue();
                    this.tracker.activeTimers.remove(this.key);
                    // Example: a key started at 1000 with startNanos 4500 is logged with an
                    // elapsed time of 3500.
                    this.tracker.logTimedEvent(this.key, this.startNanos - startedAt, token);
                }

                if(this.tracker.pendingTimers.isEmpty()) {
                    long lastTick = this.tracker.lastTickTime;
                    // A zero lastTickTime counts as unset, and resetting it to zero after logging
                    // keeps the same duration from being logged twice.
                    if(lastTick == 0) {
                        this.tracker.components.getLogger().error.log(StringDecoder.decodeString(""));
                    }
                    else {
                        this.tracker.logDuration(this.startNanos - lastTick, token);
                        this.tracker.lastTickTime = 0;
                    }
                }
            }
            else {
                this.tracker.pendingTimers.put(this.key, Integer.valueOf(remaining));
            }
        }
    }
}
