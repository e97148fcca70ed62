/*
 * Load listener for StartScanVirusPage that reports an analytics event when an ad finishes
 * loading, choosing the event parameters from the page's current ad scene.
 */
package app.scan.virus;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.virus.StartScanVirusPage;

public final class VirusScanAdReporter extends GlobalAdManager.LoadListener {
    public final StartScanVirusPage page;

    public VirusScanAdReporter(StartScanVirusPage page) {
        this.page = page;
    }

    /**
     * A skipped load reports nothing.
     */
    @Override
    public void onSkipped() {
    }

    @Override
    public void onLoaded() {
        AdScene scene = page.getAdScene();
        // The switch needs a non-null scene, because Java throws NullPointerException when it
        // switches on a null enum.
        switch (scene) {
            case NONE:
                // The NONE scene sends the event with null parameters instead of building them.
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance,
                        StringDecoder.decodeString(""), null);
                break;
            default:
                // Other scenes build parameters from ANTIVIRUS and read getAdScene() again instead
                // of reusing the local scene.
                PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance,
                        StringDecoder.decodeString(""),
                        page.buildEventParams(ActionType.ANTIVIRUS, page.getAdScene()));
                break;
        }
    }
}
