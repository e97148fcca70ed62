/*
 * Keeps a starting TimedValue, a working copy in current, and a raw list of TimedValue entries.
 * clone copies initial and every entry, and rebuilds the copy's current from the cloned initial
 * instead of copying this.current.
 */
package app.analytics2;

import java.util.ArrayList;

public final class CacheHolder {
    public TimedValue current;
    public final ArrayList entries;
    public TimedValue initial;

    public CacheHolder() {
        this.initial = new TimedValue("", 0L, null);
        this.current = new TimedValue("", 0L, null);
        this.entries = new ArrayList<>();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        CacheHolder cacheHolder = new CacheHolder(this.initial.clone());
        for (TimedValue timedValue : (ArrayList<TimedValue>) this.entries) {
            cacheHolder.entries.add(timedValue.clone());
        }
        return cacheHolder;
    }

    public CacheHolder(TimedValue initial) {
        this.initial = initial;
        this.current = initial.clone();
        this.entries = new ArrayList<>();
    }
}
