/*
 * A load listener for the large-file scan page. When the ad for the clean scene's secondary slot
 * loads, it reports an analytics event, with parameters the page builds for the large-file action.
 * A skipped ad reports nothing.
 */
package scancallbacks;

import app.measurement.StringDecoder;

import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage;

/** Reports the large-file cleaning's second ad as loaded. */
public final class ServiceConnector extends GlobalAdManager.LoadListener {
    public final StartScanLargeFilesPage page;

    public ServiceConnector(StartScanLargeFilesPage page) {
        this.page = page;
    }

    @Override
    public final void onLoaded() {
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance, StringDecoder.decodeString(""), this.page.buildEventParams(ActionType.LARGE_FILE, AdScene.CLEAN_SECONDARY));
    }

    /**
     * A skip is left empty, so the event only ever marks a load.
     */
    @Override
    public final void onSkipped() {
    }
}
