/*
 * Load listener that reports the load of a junk page ad and chooses the event's parameters by the
 * page's clean ad scene; a skip reports nothing.
 */
package callbacks;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.junk.StartJunkPage;

// The junk page's interstitial shown after cleaning: reports when it has loaded.
public final class CleanAdCallback extends GlobalAdManager.LoadListener {

    public final StartJunkPage page;

    public CleanAdCallback(StartJunkPage page) {
        this.page = page;
    }

    @Override
    public final void onLoaded() {
        // The scene is read when the ad loads, not when the listener was made, and it is read once
        // so the branch and the parameters agree.
        AdScene scene = this.page.getCleanAdScene();
        if (scene == AdScene.WIDGET_PERMISSION_INTER) {
            // For WIDGET_PERMISSION_INTER the event is sent with null parameters, so neither the
            // action nor the scene goes with it.
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), null);
        } else {
            PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""),
                    this.page.buildEventParams(ActionType.JUNK, scene));
        }
    }

    @Override
    public final void onSkipped() {
    }
}
