package action

import android.os.Handler
import android.os.Looper

/** Runs a page's step on the main thread after the current one, as an ad's show callback hands it on. */
object ActionRegistry {
    fun register(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
