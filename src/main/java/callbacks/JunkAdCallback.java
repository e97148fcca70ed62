/*
 * Load listener that reports the junk page's ad load as a JUNK event with the page's ad scene; a
 * skip reports nothing.
 */
package callbacks;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.junk.StartJunkPage;

// The junk page's native ad: reports when it has loaded.
public final class JunkAdCallback extends GlobalAdManager.LoadListener {

    public final StartJunkPage page;

    public JunkAdCallback(StartJunkPage page) {
        this.page = page;
    }

    @Override
    public final void onLoaded() {
        // getAdScene is read at load time, so a scene set on the page after the request is the one
        // reported.
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""),
                this.page.buildEventParams(ActionType.JUNK, this.page.getAdScene()));
    }

    @Override
    public final void onSkipped() {
    }
}
