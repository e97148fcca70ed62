/*
 * Records the timing and byte counts of one ad load under one lock and turns them into a `Bundle`.
 * Times start at -1 and the byte count at 0, so a value of -1 means no time has been recorded yet.
 * `toBundle` copies every counter and each timed state's start and end while it holds the lock, so
 * the snapshot is consistent with any writer that takes the same lock.
 */
package app.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import javax.annotation.concurrent.GuardedBy;

import app.measurement.StringTable;

public final class LoadTimingRecord {
    public final ContextHolder.AdsIdentity config;
    public final String contextId;
    @GuardedBy("lock")
    public long firstByteTime;
    @GuardedBy("lock")
    public long lastByteTime;
    @GuardedBy("lock")
    public long loadStartTime;
    public final Object lock;
    public final EventSink tracker;
    @GuardedBy("lock")
    public final LinkedList<TimedState> timedStates;
    public final String adUnitId;
    @GuardedBy("lock")
    public long bytesLoaded;
    @GuardedBy("lock")
    public long loadEndTime;

    public final Bundle toBundle() {
        Bundle bundle;
        synchronized (this.lock) {
            bundle = new Bundle();
            bundle.putString(StringTable.StringDecoder.decodeString(""), this.adUnitId);
            bundle.putString(StringTable.StringDecoder.decodeString(""), this.contextId);
            // The flag is always written as false and the next long is always -1, whatever the
            // record holds.
            bundle.putBoolean(StringTable.StringDecoder.decodeString(""), false);
            bundle.putLong(StringTable.StringDecoder.decodeString(""), this.firstByteTime);
            bundle.putLong(StringTable.StringDecoder.decodeString(""), this.lastByteTime);
            bundle.putLong(StringTable.StringDecoder.decodeString(""), this.loadStartTime);
            bundle.putLong(StringTable.StringDecoder.decodeString(""), this.loadEndTime);
            bundle.putLong(StringTable.StringDecoder.decodeString(""), this.bytesLoaded);
            bundle.putLong(StringTable.StringDecoder.decodeString(""), -1);
            ArrayList<Bundle> arrayList = new ArrayList<>();
            // Iterating the `LinkedList` while another thread changes it would throw
            // `ConcurrentModificationException`, so writers must hold the lock too.
            for (TimedState timedState : this.timedStates) {
                // A null entry throws `NullPointerException` and stops the whole snapshot, so
                // nulls must not be added to the list.
                Objects.requireNonNull(timedState);
                Bundle bundle2 = new Bundle();
                bundle2.putLong(StringTable.StringDecoder.decodeString(""), timedState.startTime);
                bundle2.putLong(StringTable.StringDecoder.decodeString(""), timedState.endTime);
                arrayList.add(bundle2);
            }
            bundle.putParcelableArrayList(StringTable.StringDecoder.decodeString(""), arrayList);
        }
        return bundle;
    }

    public LoadTimingRecord(ContextHolder.AdsIdentity config, EventSink tracker, String adUnitId, String contextId) {
        // The lock is created before any guarded field is set, so the monitor exists before the
        // fields are used.
        this.lock = new Object();
        this.loadStartTime = -1;
        this.loadEndTime = -1;
        this.bytesLoaded = 0;
        this.firstByteTime = -1;
        this.lastByteTime = -1;
        this.config = config;
        this.tracker = tracker;
        this.adUnitId = adUnitId;
        this.contextId = contextId;
        this.timedStates = new LinkedList<>();
    }
}
