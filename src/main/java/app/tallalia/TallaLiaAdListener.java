/*
 * Reports an analytics event for StartNewTallaLiaPage when an ad finishes loading, and does
 * nothing when the ad is skipped. The page's ad scene chooses the event: NOTIFICATION_JUNK reports
 * with no parameters, and every other scene reports with parameters built from ActionType.JUNK and
 * the scene.
 */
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
        // Switching on a null enum value would throw NullPointerException here.
        switch (scene) {
            case NOTIFICATION_JUNK:
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
                break;
            default:
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.JUNK, this.page.resolveAdScene()));
                break;
        }
    }

    @Override
    public final void onSkipped() {
    }
}
