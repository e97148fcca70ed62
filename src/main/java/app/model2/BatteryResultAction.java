package app.model2;

import app.actions.ActionRegistry;
import app.measurement.StringTable.StringDecoder;
import app.timeout.AppActionCallback;
import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;

public final class BatteryResultAction extends GlobalAdManager.AdCallback {
    public final StartBatteryResultPage resultPage;
    public final AppActionCallback batteryInfo;
    public BatteryResultAction(StartBatteryResultPage resultPage, AppActionCallback batteryInfo){
        this.resultPage = resultPage;
        this.batteryInfo = batteryInfo;
    }

    @Override
    public final void onLoaded(){
        PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.Companion;
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.analytics, StringDecoder.decodeString(""), resultPage.buildEventParams(ActionType.BATTERY_RESULT, StartBatteryResultPage.resolveAdScene(resultPage)));

        ActionRegistry.execute(batteryInfo);
    }

    @Override
    public final void onSkipped() {
        ActionRegistry.execute((batteryInfo));
    }
}
