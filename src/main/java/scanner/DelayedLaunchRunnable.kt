/*
 * When run, it starts the permission guide activity from the antivirus page. The given result
 * string, which may be null, and the MANAGE permission type go along as intent extras.
 */
package scanner

import android.content.Intent
import app.measurement.StringDecoder
import com.cyrito.ui.app.permission.StartGuideGetPermissionPage
import com.cyrito.ui.app.permission.data.PermissionType
import com.cyrito.ui.home.main.antivirus.AntiVirusPage

/** Opens the guide over the settings screen that the storage-permission request brought up. */
class DelayedLaunchRunnable(
    private val page: AntiVirusPage,
    private val result: String?,
) : Runnable {

    override fun run() {
        // The page serves as the Context, so the guide opens in the page's own task.
        page.startActivity(
            Intent(page, StartGuideGetPermissionPage::class.java)
                .putExtra(StringDecoder.decode(""), result)
                .putExtra(StringDecoder.decode(""), PermissionType.MANAGE)
        )
    }
}
