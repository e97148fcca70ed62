/*
 * Listener for an ad load started by StartCleanNotifyPage. A load sends one analytics event built
 * from ActionType.EX and scene uTSRH, and a skipped load sends nothing.
 */
package callback;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.more.notify.StartCleanNotifyPage;

/** The notification cleaner's request for the interstitial: reports its load. */
public final class AdCallback extends GlobalAdManager.LoadListener {
    public final StartCleanNotifyPage page;

    public AdCallback(StartCleanNotifyPage page) {
        this.page = page;
    }

    @Override
    public final void onLoaded() {
        // The page builds the event parameters from the action and the scene, and the event name
        // comes from StringDecoder.
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.EX, AdScene.uTSRH));
    }

    @Override
    public final void onSkipped() {
    }
}
