package app.coroutines

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes a coroutine that waits for an ad or a step, unless it was resumed or cancelled already. */
fun resumeSafely(continuation: CancellableContinuation<Unit>) {
    if (continuation.isActive) {
        continuation.resume(Unit)
    }
}
