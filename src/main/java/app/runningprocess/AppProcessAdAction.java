package app.runningprocess;

import app.actions.ActionRegistry;
import app.measurement.StringTable.StringDecoder;
import app.timeout.AppActionCallback;

import com.cyrito.core.ad.impl.GlobalAdManager.LoadListener;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.appprocess.StartAppProcessListPage;

public final class AppProcessAdAction extends LoadListener {
    public final StartAppProcessListPage page;
    public final AppActionCallback callback;

    public AppProcessAdAction(StartAppProcessListPage page, AppActionCallback callback) {
        super();
        this.page = page;
        this.callback = callback;
    }

    @Override
    public final void onLoaded() {
        PhoneManagerProAnalytics.Companion companion = PhoneManagerProAnalytics.companion;

        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.INSTANCE, StringDecoder.decodeString(""), page.buildEventParams(ActionType.Faw5v, StartAppProcessListPage.adSceneOf(page)));
        ActionRegistry.dispatch(callback);
    }

    @Override
    public final void onSkipped() {
        ActionRegistry.dispatch(callback);
    }
}
