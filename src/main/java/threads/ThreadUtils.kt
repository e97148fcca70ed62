package threads

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation

/** Runs work on the main thread, and resumes a waiting coroutine. */
object ThreadUtils {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    @JvmStatic
    fun resumeSafely(continuation: CancellableContinuation<Unit>) = app.coroutines.resumeSafely(continuation)
}
