/*
 * Bridges ad-loading callbacks to a suspended coroutine held as a CancellableContinuation. Both
 * onLoaded and onSkipped pass the continuation to ContinuationsKt.resumeSafely, so the waiting
 * code proceeds whether or not an ad loaded. Only onLoaded first reports an analytics event, with
 * parameters the result page builds from the battery-result action type and its ad scene. The
 * report call runs before the resume, so it happens before the coroutine continues.
 */
package app.model2;

import app.coroutines.ContinuationsKt;
import app.measurement.StringTable.StringDecoder;
import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;

import kotlin.Unit;

import kotlinx.coroutines.CancellableContinuation;

public final class BatteryResultAction extends GlobalAdManager.LoadListener {
    public final StartBatteryResultPage resultPage;
    public final CancellableContinuation<Unit> batteryInfo;
    public BatteryResultAction(StartBatteryResultPage resultPage, CancellableContinuation<Unit> batteryInfo){
        this.resultPage = resultPage;
        this.batteryInfo = batteryInfo;
    }

    @Override
    public final void onLoaded(){
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), resultPage.buildEventParams(ActionType.BATTERY_RESULT, resultPage.getAdScene()));

        ContinuationsKt.resumeSafely(batteryInfo);
    }

    @Override
    public final void onSkipped() {
        ContinuationsKt.resumeSafely(batteryInfo);
    }
}
