/*
 * Timeline with exactly one window and one period, both built around the single ANYI_2 item and
 * marked as placeholders. The period's uid is the shared TimelineMarkers.UID object, and
 * getIndexOfPeriod and getUidOfPeriod use that same object. Index arguments are ignored
 * throughout.
 */
package app.ads;

import com.google.android.gms.internal.ads.ANYI_2;
import com.google.android.gms.internal.ads.siE_2;

public final class SingleItemTimeline extends TimelineBase {

    public final ANYI_2 item;

    public SingleItemTimeline(ANYI_2 item) {
        this.item = item;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final PeriodInfo getPeriod(int i, PeriodInfo periodInfo, boolean setIds) {
        // The id and uid are filled only when setIds is true and are otherwise set to null.
        Integer id = setIds ? Integer.valueOf(0) : null;
        Object uid = setIds ? TimelineMarkers.UID : null;
        AdState adState = AdState.DEFAULT;
        periodInfo.id = id;
        periodInfo.uid = uid;
        periodInfo.windowIndex = 0;
        // -9223372036854775807L equals Long.MIN_VALUE + 1. The same value is passed to the window
        // in getWindow.
        periodInfo.durationUs = -9223372036854775807L;
        periodInfo.adState = adState;
        periodInfo.isPlaceholder = true;
        return periodInfo;
    }

    @Override
    public final siE_2 getWindow(int i, siE_2 window, long positionUs) {
        Object obj = siE_2.r6S;
        window.e0nA(this.item, false, true, null, -9223372036854775807L);
        window.ZM7k = true;
        return window;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // The comparison is by reference, so any other object, even an equal one, gives -1.
        return obj == TimelineMarkers.UID ? 0 : -1;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        return TimelineMarkers.UID;
    }
}
