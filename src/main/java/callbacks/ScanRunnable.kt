package callbacks

import androidx.lifecycle.lifecycleScope
import com.cyrito.ui.app.permission.PermissionHelper
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage
import kotlinx.coroutines.launch

/** After the storage permission screen: scans for large files where access was given, else leaves the page. */
class ScanRunnable(val page: StartScanLargeFilesPage, val result: String?) : Runnable {
    override fun run() {
        if (PermissionHelper.utils.hasAllFilesAccess(page)) {
            page.lifecycleScope.launch { page.searchFiles() }
        } else {
            page.onBackPressed()
        }
    }
}
