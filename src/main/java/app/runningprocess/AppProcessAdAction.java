/*
 * Ad-load listener that lets a suspended coroutine continue once an ad attempt for the app-process
 * list page ends. On load it first reports an analytics event, whose parameters the page builds
 * from ActionType.APP_PROCESS and its ad scene, and then resumes the continuation. On skip it
 * resumes without reporting. Both paths resume the same continuation held since construction.
 */
package app.runningprocess;

import app.coroutines.ContinuationsKt;
import app.measurement.StringTable.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager.LoadListener;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

public final class AppProcessAdAction extends LoadListener {
    public final StartAppProcessListPage page;
    public final CancellableContinuation<Unit> callback;

    public AppProcessAdAction(StartAppProcessListPage page, CancellableContinuation<Unit> callback) {
        super();
        this.page = page;
        this.callback = callback;
    }

    @Override
    public final void onLoaded() {
        // The event is issued before resuming, so the report goes out before the waiting code
        // continues.
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), page.buildEventParams(ActionType.APP_PROCESS, page.adSceneOf()));
        ContinuationsKt.resumeSafely(callback);
    }

    @Override
    public final void onSkipped() {
        ContinuationsKt.resumeSafely(callback);
    }
}
