/*
 * Encodes one step of a message into codewords, checks whether a text field is sensitive, and
 * offers small coroutine, file, bundle and math helpers in its companion. e0nA reads context.e0nA
 * at position context.b and writes codewords through context.XRJkd(char). It moves context.b past
 * the characters it consumes, so repeated calls walk through the message. isSensitiveTextField
 * runs a fixed chain of checks on a TextView and uses primaryInstance for the Luhn card check.
 * writeText and readText use the same Xo9A9.e0nA.xQ charset, so text written by one reads back
 * through the other.
 */
package app.util2

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView
import app.format.MessageFormatter
import app.measurement.FieldPredicate
import app.measurement.FlagKeys
import app.measurement.StringTable
import ch.YQutwv_2
import ch.r6S_2
import ch.xtKLh_2
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.text.Regex

class FieldValidator : FieldPredicate, r6S_2 {
    override fun e0nA(context: YQutwv_2) {
        val msg = context.e0nA
        val len = msg.length
        // Counts the consecutive characters from context.b that pass xtKLh_2.R. The loop stops at
        // the first failing character or at the end of the message, so digitRun stays 0 when
        // context.b is already at or past the end.
        var idx = context.b
        var digitRun = 0
        if (idx < len) {
            var c = msg[idx]
            while (xtKLh_2.R(c) && idx < len) {
                digitRun++
                idx++
                if (idx < len) {
                    c = msg[idx]
                }
            }
        }
        // Only the first two characters of a run are used here, and a longer run is handled two at
        // a time by later calls.
        if (digitRun >= 2) {
            // Two digits are packed into a single codeword
            val c1 = context.e0nA[context.b].code
            val c2 = context.e0nA[context.b + 1]
            // Re-checks both characters before packing, so a failed digit test throws
            // IllegalArgumentException instead of writing a codeword.
            if (!xtKLh_2.R(c1.toChar()) || !xtKLh_2.R(c2)) {
                throw IllegalArgumentException(StringTable.StringDecoder.decodeString("") + c1.toChar() + c2)
            }
            // For the input "42", c1 is 0x34, so the third argument is (0x34 - 0x30) * 10 = 40 and
            // mix receives '2', -48, 40 and 130.
            val paired = MessageFormatter.mix(c2, -48, (c1 - 0x30) * 10, 130)
            context.XRJkd(paired.toChar())
            context.b += 2
        } else {
            val current = context.xQ().code
            // A look-ahead result of 0 keeps the current mode. Results 1 to 5 are written as a
            // latch codeword and also stored in context.XRJkd, and any other value throws. A latch
            // does not advance context.b, so the next call encodes the same character in the new
            // mode.
            val encResult = xtKLh_2.b(context.e0nA, context.b, 0)
            if (encResult != 0) {
                // Latch to the encodation chosen by the look-ahead
                when (encResult) {
                    1 -> {
                        context.XRJkd(230.toChar())
                        context.XRJkd = 1
                    }
                    2 -> {
                        context.XRJkd(239.toChar())
                        context.XRJkd = 2
                    }
                    3 -> {
                        context.XRJkd(238.toChar())
                        context.XRJkd = 3
                    }
                    4 -> {
                        context.XRJkd(240.toChar())
                        context.XRJkd = 4
                    }
                    5 -> {
                        context.XRJkd(231.toChar())
                        context.XRJkd = 5
                    }
                    else -> throw IllegalStateException(StringTable.StringDecoder.decodeString("") + encResult)
                }
            } else if (xtKLh_2.IiKaXw(current.toChar())) {
                // Extended character: shift codeword, then the value less 128
                context.XRJkd(235.toChar())
                // For example, current 200 gives 200 - 128 + 1 = 73, which is written after the
                // 235 codeword.
                val latIdx: Int = current - 128 + 1
                context.XRJkd((latIdx).toChar())
                context.b++
            } else {
                // A plain character is written one above its code, so 'A' (65) becomes 66.
                val latIdx: Int = current + 1
                context.XRJkd((latIdx).toChar())
                context.b++
            }
        }
    }

    companion object {

        /**
         * Returns at once for zero or negative times. Otherwise it wraps the intercepted
         * continuation in app.timeout.QZu_2 and asks the delay source from getDelayOrDefault to
         * schedule it. The value returned by cont.YHBGR() is what
         * suspendCoroutineUninterceptedOrReturn either returns directly or suspends on.
         */
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0) return // don't delay
            suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                val cont = app.timeout.QZu_2<Unit>(uCont.intercepted(), 1)
                cont.dwlT2()
                // if timeMillis == Long.MAX_VALUE then just wait forever, don't schedule.
                if (timeMillis < Long.MAX_VALUE) {
                    cont.context.getDelayOrDefault().b(timeMillis, cont)
                }
                cont.YHBGR()
            }
        }

        val primaryInstance = FieldValidator()
        val alternateInstance = FieldValidator()
        val thirdInstance = FieldValidator()

        /**
         * Returns true at the first match in this order: password, Luhn card number, person name,
         * postal address, phone, email. A check counts as false when Fol.e0nA.xQ(validator) is
         * true, or when it throws; the exception is first handed to Fol.e0nA.e0nA. A view that is
         * not a TextView gives false, and so does a true Fol.e0nA.xQ for the class.
         */
        fun isSensitiveTextField(view: View): Boolean {
            if (Fol.e0nA.xQ(FieldValidator::class.java)) return false
            try {
                if (view !is TextView) return false
                val validator = primaryInstance
                val isPassword = if (!Fol.e0nA.xQ(validator)) {
                    try {
                        // Each inputType test is an equality against the whole int, so any other
                        // bits set in inputType make it false. The transformation-method test does
                        // not depend on inputType.
                        view.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD || view.transformationMethod is PasswordTransformationMethod
                    } catch (t: Throwable) {
                        Fol.e0nA.e0nA(t, validator)
                        false
                    }
                } else {
                    false
                }
                if (isPassword) return true
                if (validator.isValidCardNumber(view)) return true
                val isPersonName = if (!Fol.e0nA.xQ(validator)) {
                    try {
                        view.inputType == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                    } catch (t: Throwable) {
                        Fol.e0nA.e0nA(t, validator)
                        false
                    }
                } else {
                    false
                }
                if (isPersonName) return true
                val isPostalAddress = if (!Fol.e0nA.xQ(validator)) {
                    try {
                        view.inputType == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
                    } catch (t: Throwable) {
                        Fol.e0nA.e0nA(t, validator)
                        false
                    }
                } else {
                    false
                }
                if (isPostalAddress) return true
                val isPhone = if (!Fol.e0nA.xQ(validator)) {
                    try {
                        view.inputType == InputType.TYPE_CLASS_PHONE
                    } catch (t: Throwable) {
                        Fol.e0nA.e0nA(t, validator)
                        false
                    }
                } else {
                    false
                }
                if (isPhone) return true
                val isEmail = if (!Fol.e0nA.xQ(validator)) {
                    try {
                        if (view.inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                            true
                        } else {
                            // When the type is not the email variation, the field's text from
                            // k1Dr.oz_2.NE must match Patterns.EMAIL_ADDRESS as a whole. Null or
                            // empty text gives false.
                            val text = k1Dr.oz_2.NE(view)
                            if (text != null && text.isNotEmpty()) {
                                Patterns.EMAIL_ADDRESS.matcher(text).matches()
                            } else {
                                false
                            }
                        }
                    } catch (t: Throwable) {
                        Fol.e0nA.e0nA(t, validator)
                        false
                    }
                } else {
                    false
                }
                return isEmail
            } catch (t: Throwable) {
                // A failure anywhere else in the chain is reported against
                // FieldValidator::class.java rather than an instance, and the result is false.
                Fol.e0nA.e0nA(t, FieldValidator::class.java)
                return false
            }
        }

        fun writeText(file: File, text: String) {
            // writeBytes opens the file with outputStream, which replaces any earlier contents.
            writeBytes(file, text.toByteArray(Xo9A9.e0nA.xQ))
        }

        /**
         * Builds a coroutine for a suspend lambda with a receiver, without starting or
         * intercepting it. A compiled suspend lambda (a BaseContinuationImpl) is built through
         * create. Any other function value is wrapped in one of two library classes: the first
         * when completion's context is EmptyCoroutineContext, the second carrying that context.
         */
        fun (suspend Any?.() -> Any?).createCoroutine(receiver: Any?, completion: Continuation<Any?>): Continuation<Unit> {
            return if (this is BaseContinuationImpl) {
                create(receiver, completion)
            } else {
                val context = completion.context
                if (context === EmptyCoroutineContext) {
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`(completion, this, receiver)
                } else {
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`(completion, context, this, receiver)
                }
            }
        }

        // Returns the cached intercepted continuation, asking the context's interceptor once
        @Suppress("UNCHECKED_CAST")
        fun <T> Continuation<T>.intercepted(): Continuation<T> {
            val impl = this as? ContinuationImpl ?: return this
            var result = impl.qZ
            if (result == null) {
                // With no interceptor in the context, the continuation itself is cached, so later
                // calls also skip the lookup. A continuation that is not a ContinuationImpl is
                // returned unchanged and never cached.
                result = impl.context[ContinuationInterceptor]?.interceptContinuation(impl) ?: impl
                impl.qZ = result
            }
            return result as Continuation<T>
        }

        /**
         * The interceptor serves as the delay source only if it is a ySFA1.qkg. Any other
         * interceptor, or none at all, falls back to ySFA1.n_2.e0nA.
         */
        fun CoroutineContext.getDelayOrDefault(): ySFA1.qkg = this[ContinuationInterceptor] as? ySFA1.qkg ?: ySFA1.n_2.e0nA

        @Throws(IOException::class)
        fun readText(file: File): String {
            // use closes the reader, and with it the stream, even when reading throws IOException.
            file.inputStream().reader(Xo9A9.e0nA.xQ).use { reader ->
                return reader.readText()
            }
        }

        /**
         * Compares bundles by int entries read with a default of -1, so a missing key counts the
         * same as a stored -1. The same reference matches at once, including two nulls. A null
         * bundle matches a bundle whose two checked entries are both missing or -1; for example, a
         * bundle that holds -1 for one key and lacks the other gives true.
         */
        fun bundlesMatch(bundle1: Bundle?, bundle2: Bundle?): Boolean {
            if (bundle1 === bundle2) {
                return true
            }

            if (bundle1 == null) {
                return bundle2!!.getInt(StringTable.StringDecoder.decodeString(""), -1) == -1 &&
                        bundle2.getInt(StringTable.StringDecoder.decodeString(""), -1) == -1
            }

            if (bundle2 == null) {
                return bundle1.getInt(StringTable.StringDecoder.decodeString(""), -1) == -1 &&
                        bundle1.getInt(StringTable.StringDecoder.decodeString(""), -1) == -1
            }

            if (bundle1.getInt(StringTable.StringDecoder.decodeString(""), -1) != bundle2.getInt(StringTable.StringDecoder.decodeString(""), -1) ||
                bundle1.getInt(StringTable.StringDecoder.decodeString(""), -1) != bundle2.getInt(StringTable.StringDecoder.decodeString(""), -1)
            ) {
                return false
            }

            return true
        }

        fun writeBytes(file: File, bytes: ByteArray) {
            file.outputStream().use {
                it.write(bytes)
            }
        }

        /**
         * t is not clamped: 0 gives a, 1 gives b, and values outside 0..1 extrapolate. For
         * example, a = 2, b = 6, t = 0.25 gives 1.5 + 1.5 = 3.
         */
        fun lerp(a: Float, b: Float, t: Float): Float {
            return a * (1.0f - t) + b * t
        }

        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Computed in double with hypot, then narrowed to Float; (0,0) to (3,4) gives 5.
            return Math.hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * Bytes are signed, so UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65. Any value
         * above -65 is ASCII or a lead byte.
         */
        inline fun Byte.isNotContinuationByte(): Boolean {
            return this > -65
        }

    }

    /**
     * Removes the characters matched by a decoded pattern from the field's text. The rest must be
     * 12 to 19 characters, all digits, and pass the Luhn checksum. Returns false early when
     * Fol.e0nA.xQ(this) is true, and any exception goes to Fol.e0nA.e0nA and gives false.
     */
    fun isValidCardNumber(view: TextView): Boolean {
        if (Fol.e0nA.xQ(this)) return false
        try {
            val number = Regex(StringTable.StringDecoder.decodeString("")).replace(k1Dr.oz_2.NE(view), "")
            if (number.length < 12 || number.length > 19) return false
            // Luhn checksum, from the last digit backwards
            var sum = 0
            // The rightmost digit is not doubled, and every second digit to its left is.
            var alternate = false
            for (i in number.length - 1 downTo 0) {
                val ch = number[i]
                if (!ch.isDigit()) return false
                var n = ch.digitToInt()
                if (alternate) {
                    n *= 2
                    // A doubled digit above 9 becomes its digit sum: 7 doubles to 14, and 14 % 10
                    // + 1 = 5.
                    if (n > 9) n = n % 10 + 1
                }
                sum += n
                alternate = !alternate
            }
            // The number is valid only when the total is a multiple of 10; a sum of 70 passes and
            // 71 fails.
            return sum % 10 == 0
        } catch (t: Throwable) {
            Fol.e0nA.e0nA(t, this)
            return false
        }
    }

    override fun get(): Any {
        val field = FlagKeys.flagKey
        // Returns the result of the zza().zzh() chain, narrowed with toInt() and boxed as Any.
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzh().toInt()
    }
}
