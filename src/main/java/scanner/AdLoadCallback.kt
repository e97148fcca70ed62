/*
 * Bridges an ad load to a coroutine suspended on the antivirus page. A loaded ad first reports an
 * analytics event with the page's parameters for the given scene, then resumes the coroutine with
 * Unit. A skipped ad resumes it with null.
 */
package scanner

import C.luJu_2
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.main.antivirus.AntiVirusPage
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the antivirus page's ad request once the ad has loaded, or was skipped. */
class AdLoadCallback(
    private val page: AntiVirusPage,
    private val adScene: AdScene,
    private val continuation: CancellableContinuation<Unit?>,
) : GlobalAdManager.LoadListener() {

    override fun onLoaded() {
        PhoneManagerProAnalytics.instance.reportInEvent(luJu_2.xQ(""), page.buildEventParams(ActionType.ANTIVIRUS, adScene))
        continuation.resume(Unit)
    }

    override fun onSkipped() {
        // Null is how the waiting code tells a skip apart from a load.
        continuation.resume(null)
    }
}
