/*
 * Records named timing markers. When finished, it logs the total span and the gap between
 * consecutive markers. Markers can be added only until finish runs, and finalize calls finish if
 * nothing else did.
 */
package app.ads;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;

public final class TimingLog {
    public static final boolean DEBUG = DateLogger.DEBUG;
    public final ArrayList events = new ArrayList();
    public boolean finished = false;

    public final synchronized void addMarker(String str, long j) {
        if (this.finished) {
            throw new IllegalStateException(Strings.decodeString(""));
        }
        // Each marker is stamped with elapsedRealtime, which keeps counting during deep sleep and
        // ignores wall-clock changes.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.events.add(new TimeRange(str, j, elapsedRealtime));
    }

    public final void finalize() throws Throwable {
        if (!this.finished) {
            finish(Strings.decodeString(""));
            DateLogger.log(Strings.decodeString(""));
        }
    }

    public final synchronized void finish(String str) {
        long j;
        this.finished = true;
        if (this.events.size() == 0) {
            j = 0;
        } else {
            long j2 = ((TimeRange) this.events.get(0)).timestamp;
            ArrayList arrayList = this.events;
            j = ((TimeRange) arrayList.get(arrayList.size() - 1)).timestamp - j2;
        }
        // No markers, a single marker, or markers that all share one timestamp give a span of 0,
        // and then nothing is logged.
        if (j <= 0) {
            return;
        }
        // Each marker is logged with its gap from the previous marker, so the first gap is always
        // 0. For example, timestamps 100, 130 and 175 log a total of 75 and gaps of 0, 30 and 45.
        long j3 = ((TimeRange) this.events.get(0)).timestamp;
        Object[] objArr = {Long.valueOf(j), str};
        DateLogger.log(Strings.decodeString(""), objArr);
        Iterator it = this.events.iterator();
        while (it.hasNext()) {
            TimeRange timeRange = (TimeRange) it.next();
            long j4 = timeRange.timestamp;
            Object[] objArr2 = {Long.valueOf(j4 - j3), Long.valueOf(timeRange.startOffset), timeRange.name};
            DateLogger.log(Strings.decodeString(""), objArr2);
            j3 = j4;
        }
    }
}
