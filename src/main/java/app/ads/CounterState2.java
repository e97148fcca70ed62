/*
 * Holds five public values, each paired with its own final lock object. The getters hold the
 * instance monitor and then the value's own lock while reading; writers should take the same lock
 * so the long reads see consistent values.
 */
package app.ads;

public final class CounterState2 {
    public CounterState2() {
        lastUpdate = 0;
        count = 0;
        start = 0;
        elapsed = 0;
        total = 0;
    }

    // Each value has its own lock object.
    public long lastUpdate;
    public final Object timeLock = new Object();

    public int count;
    public final Object countLock = new Object();

    public long start;
    public final Object startLock = new Object();

    public long elapsed;
    public final Object elapsedLock = new Object();

    public long total;
    public final Object totalLock = new Object();

    public final synchronized long getElapsed() {
        synchronized (elapsedLock) {
            return elapsed;
        }
    }

    public final synchronized long getLastUpdate() {
        synchronized (timeLock) {
            return lastUpdate;
        }
    }


}
