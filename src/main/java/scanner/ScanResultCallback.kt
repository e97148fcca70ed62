package scanner

import com.cyrito.ui.home.main.antivirus.AntiVirusPage
import com.cyrito.ui.home.main.antivirus.data.VirusResult
import com.lorlebex.sdk.data.AppInfo
import kotlinx.coroutines.CancellableContinuation
import scan.FormLoader
import kotlin.coroutines.resume

/** Shows the scan's progress on the antivirus page and resumes its scan task with the threats found. */
class ScanResultCallback(
    private val page: AntiVirusPage,
    private val continuation: CancellableContinuation<ArrayList<*>?>,
) : FormLoader {

    override fun onStarted() {
    }

    override fun onProgress(current: Int, total: Int, appInfo: AppInfo) {
        page.onScanProgress(current, total, appInfo)
    }

    override fun onComplete(scanned: Boolean, results: List<VirusResult>) {
        // Only a live scan counts against the daily limit
        if (scanned) page.scanLimit.saveScanCount()
        continuation.resume(ArrayList(results))
    }

    override fun onError(code: Int) {
        continuation.resume(null)
    }
}
