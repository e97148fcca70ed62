/*
 * Ad load callback for the speed test page that reports an analytics event when an ad loads and
 * does nothing when one is skipped.
 */
package app.speed;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.wifi.StartTestSpeedPage;

public final class SpeedAdListener extends GlobalAdManager.LoadListener {

    public final StartTestSpeedPage page;

    public SpeedAdListener(StartTestSpeedPage page) {
        this.page = page;
    }

    @Override
    public final void onLoaded() {
        // Event parameters come from the page, built for the speed test action and the speed test
        // scene.
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.SPEED_TEST, AdScene.SPEED_TEST));
    }

    @Override
    public final void onSkipped() {
    }
}
