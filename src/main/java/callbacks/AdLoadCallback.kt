package callbacks

import app.coroutines.resumeSafely
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.ui.home.more.compress.StartCompressImgPreviewPage
import kotlinx.coroutines.CancellableContinuation

/** The photo compression page's ad request: its compress step goes on once the ad has loaded, or was skipped. */
class AdLoadCallback(
    val page: StartCompressImgPreviewPage,
    private val continuation: CancellableContinuation<Unit>
) : GlobalAdManager.LoadListener() {
    override fun onLoaded() {
        resumeSafely(continuation)
    }

    override fun onSkipped() {
        resumeSafely(continuation)
    }
}
