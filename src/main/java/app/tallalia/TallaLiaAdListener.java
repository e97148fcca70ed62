package app.tallalia;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;

public final class TallaLiaAdListener extends GlobalAdManager.LoadListener {

    public final StartNewTallaLiaPage page;

    public TallaLiaAdListener(StartNewTallaLiaPage startNewTallaLiaPage) {
        this.page = startNewTallaLiaPage;
    }

    @Override
    public final void onLoaded() {
        AdScene scene = this.page.resolveAdScene();
        if (scene == AdScene.NOTIFICATION_JUNK) {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        } else {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.AD_LOADED, this.page.resolveAdScene()));
        }
    }

    @Override
    public final void onSkipped() {
    }
}
