/*
 * When run as a Runnable, this scoped coroutine cancels itself with a TimeoutCancellationException
 * carrying timeoutMillis.
 */
package app.timeout

import app.bundle.ParamUtils
import app.coroutines.context.Continuation2
import app.format.IntAppender
import app.scope.ScopedCoroutine
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.jvm.internal.ContinuationImpl

class TimeoutCoroutine<U, T : U>(val timeoutMillis: Long, uCont: Continuation2<in U>?) :
    ScopedCoroutine<T>((uCont as ContinuationImpl?)!!.context!!, uCont), Runnable {

    override fun run() {
        cancelCoroutine(TimeoutCancellationException(IntAppender.concat("",StringBuilder(),timeoutMillis,""), this))
    }


    override fun nameString(): String {
        val builder = StringBuilder()
        ParamUtils.appendDecoded(builder, super.nameString(), "")
        // The name ends with the timeout value and ')'.
        return builder.append(timeoutMillis).append(')').toString()
    }

}
