package app.optimizer.ui;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager.LoadListener;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.optimize.StartPhoneOptimizerPage;

public final class PageExitAnalyticsAction extends LoadListener {
    public final StartPhoneOptimizerPage page;

    public PageExitAnalyticsAction(StartPhoneOptimizerPage startPhoneOptimizerPage) {
        this.page = startPhoneOptimizerPage;
    }

    @Override
    public final void onLoaded() {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.PAGE_VIEW, this.page.getResultAdScene()));
    }

    @Override
    public final void onSkipped() {
    }
}
