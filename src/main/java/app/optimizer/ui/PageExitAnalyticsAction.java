/*
 * Reports a page-view analytics event when an ad load finishes, for either the optimizer page or
 * the battery page, each using its result ad scene. The constructor picks the page: the battery
 * constructor leaves page null and sets batteryPage, and onLoaded checks batteryPage first. A
 * skipped load reports nothing.
 */
package app.optimizer.ui;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager.LoadListener;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.battery.StartManageBatteryPage;
import com.cyrito.ui.home.main.optimize.StartPhoneOptimizerPage;

public final class PageExitAnalyticsAction extends LoadListener {
    public final StartPhoneOptimizerPage page;
    // The battery saver's result ad reports the same way
    public StartManageBatteryPage batteryPage;

    public PageExitAnalyticsAction(StartPhoneOptimizerPage startPhoneOptimizerPage) {
        this.page = startPhoneOptimizerPage;
    }

    public PageExitAnalyticsAction(StartManageBatteryPage startManageBatteryPage) {
        this.page = null;
        this.batteryPage = startManageBatteryPage;
    }

    @Override
    public final void onLoaded() {
        // The early return keeps the null optimizer page from being used in battery mode.
        if (this.batteryPage != null) {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.batteryPage.buildEventParams(ActionType.PAGE_VIEW, this.batteryPage.getResultAdScene()));
            return;
        }
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.PAGE_VIEW, this.page.getResultAdScene()));
    }

    @Override
    public final void onSkipped() {
    }
}
