package tasks

import android.os.Handler
import android.os.Looper

/** Runs a step on the main thread after the current one (e.g. a guide shown over the settings page just opened). */
fun runAction(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}
