package callbacks

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.cyrito.ui.home.more.largefile.StartScanLargeFilesPage

/** Shows the scanning state while the scan animation runs. */
class ScanAnimListener(val page: StartScanLargeFilesPage) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        page.binding.layoutScan.visibility = View.VISIBLE
    }
}
