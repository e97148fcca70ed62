/*
 * When an ad loads, reports one analytics event for StartNewTallaLiaPage with parameters built
 * from ActionType.JUNK and the page's secondary ad scene; unlike TallaLiaAdListener it has no
 * per-scene branch, and a skipped ad reports nothing.
 */
package app.tallalia;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.newjunk.StartNewTallaLiaPage;

public final class TallaLiaRewardAdListener extends GlobalAdManager.LoadListener {

    public final StartNewTallaLiaPage page;

    public TallaLiaRewardAdListener(StartNewTallaLiaPage startNewTallaLiaPage) {
        this.page = startNewTallaLiaPage;
    }

    @Override
    public final void onLoaded() {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.JUNK, this.page.resolveSecondaryAdScene()));
    }

    @Override
    public final void onSkipped() {
    }
}
