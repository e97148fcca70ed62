package batteryads;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager.LoadListener;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.battery.StartManageBatteryPage;

/** The battery saver's scan ad: reports the page view with the scan ad's scene once the ad has loaded. */
public final class ConditionalPropertyParcel extends LoadListener {
    public final StartManageBatteryPage page;

    public ConditionalPropertyParcel(StartManageBatteryPage page) {
        this.page = page;
    }

    @Override
    public final void onLoaded() {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.PAGE_VIEW, this.page.getScanAdScene()));
    }

    @Override
    public final void onSkipped() {
    }
}
