/*
 * Ad load listener for the speaker cleaner page. When the ad finishes loading, it logs an
 * analytics event with parameters the page builds from the speaker-cleaner action type and its ad
 * scene. A skipped ad does nothing.
 */
package app.speaker;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.more.speaker.StartCleanerSpeakerPage;

public final class StartCleanerSpeakerAction extends GlobalAdManager.LoadListener {
    public final StartCleanerSpeakerPage page;

    public StartCleanerSpeakerAction(StartCleanerSpeakerPage startCleanerSpeakerPage) {
        this.page = startCleanerSpeakerPage;
    }

    @Override // com.cyrito.core.ad.impl.GlobalAdManager.LoadListener
    public final void onSkipped() {
    }

    @Override // com.cyrito.core.ad.impl.GlobalAdManager.LoadListener
    public final void onLoaded() {
        PhoneManagerProAnalytics.logEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""),
                this.page.buildEventParams(ActionType.SPEAKER_CLEANER, this.page.getAdScene()));
    }
}
