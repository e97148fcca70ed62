/*
 * Acts as a dynamic-proxy handler that searches a single list argument for the first entry whose
 * reflective getters match, then passes that entry's bytes, as hex, to a thread waiting on the
 * shared condition. The result holder, the lock and the condition are shared with that waiter.
 * Every call returns null.
 */
package app.net.reflect

import app.measurement.StringDecoder
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.math.BigInteger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class ReflectiveResultHandler(
    private val targetValue: Any?,
    private val resultHolder: Ref.ObjectRef<String?>,
    private val lock: ReentrantLock,
    private val resultReady: Condition,
) : InvocationHandler {
    override fun invoke(
        proxy: Any?,
        method: Method,
        args: Array<Any?>,
    ): Any? {
        // Any failure, such as a missing getter or a value that is not a ByteArray, is caught
        // below. The holder is then left unset and no signal is sent.
        try {
            // Only a call with this method name and exactly one List argument is inspected. Any
            // other call falls through to return null.
            if (method.name == StringDecoder.decodeString("") && args.size == 1 && args[0] is List<*>) {
                val outputs = args[0] as List<*>
                for (output in outputs) {
                    if (output == null) continue
                    val getResult = output.javaClass.getMethod(StringDecoder.decodeString(""))
                    val getResultTrigger = output.javaClass.getMethod(StringDecoder.decodeString(""))
                    // Take the first matching entry, store its bytes as hex and wake the waiting thread
                    if (getResult.invoke(output) == null && getResultTrigger.invoke(output) == targetValue) {
                        val getValue = output.javaClass.getMethod(StringDecoder.decodeString(""))
                        val byteArray = getValue.invoke(output) as ByteArray
                        // The signum 1 reads the bytes as unsigned, so leading zeros are dropped:
                        // bytes 0x00 0x0A give "a".
                        resultHolder.element = BigInteger(1, byteArray).toString(16)
                        // The holder is written before signalling, and the signal is sent under
                        // the lock as Condition requires.
                        lock.withLock { resultReady.signalAll() }
                        return null
                    }
                }
            }
        } catch (e: Throwable) {
            val tag = ReflectionTags.TAG
            StringDecoder.decodeString("")
        }
        return null
    }
}
