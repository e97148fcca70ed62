package callbacks

import app.tallalia.PermissionGuideLauncher
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage

/** Once the storage permission screen is open: shows the permission guide over it, as the junk pages do. */
class ScanRunnable(val page: StartScanLargeFilesPage, val result: String?) : Runnable {
    override fun run() {
        PermissionGuideLauncher(page, result).run()
    }
}
