/*
 * Load listener for StartScanVirusPage that, unlike VirusScanAdReporter, always sends its loaded
 * event with parameters built from the page's second ad scene.
 */
package app.scan.virus;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.main.virus.StartScanVirusPage;

public final class VirusScanStartAction extends GlobalAdManager.LoadListener {
    public final StartScanVirusPage page;

    public VirusScanStartAction(StartScanVirusPage page) {
        this.page = page;
    }

    @Override
    public void onSkipped() {
    }

    @Override
    public void onLoaded() {
        // No scene check happens here, so parameters are built for every scene, NONE included.
        PhoneManagerProAnalytics.reportInEvent(
                PhoneManagerProAnalytics.instance,
                StringDecoder.decodeString(""),
                page.buildEventParams(ActionType.ANTIVIRUS, page.getSecondAdScene())
        );
    }
}
