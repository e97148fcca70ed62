/*
 * Hashes a file into a lowercase hex string, and queries the package manager about the app's own
 * package through a reflectively found method, passing certificates parsed from bundled Base64
 * strings. The query hands over a dynamic proxy as its callback, then blocks on a lock condition
 * until a shared holder carries the result. The algorithm, class and method names all come from
 * StringDecoder at run time.
 */
package app.net.reflect

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.measurement.StringDecoder
import java.io.ByteArrayInputStream
import java.io.File
import java.math.BigInteger
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

/**
 * Computes file digests and runs a reflective package-manager query
 * against a set of bundled certificates.
 */
object SignatureVerifier {

    @JvmField
    val TAG: String = SignatureVerifier::class.java.simpleName

    // Algorithm name passed to MessageDigest.
    @JvmField
    val digestAlgorithm: String = StringDecoder.decodeString("")

    // Base64-encoded certificates.
    @JvmField
    val encodedCertificates: Array<String> = arrayOf(
        StringDecoder.decodeString(""),
        StringDecoder.decodeString(""))

    /**
     * Compute a lowercase hex digest of the file at [path].
     */
    @JvmStatic
    fun computeFileDigest(path: String): String {
        val file = File(path)
        // Reads in 1024-byte chunks; use closes the stream even if hashing throws, and a missing
        // file raises an exception rather than returning a value.
        file.inputStream().buffered(bufferSize = 1024).use { stream ->
            val messageDigest = MessageDigest.getInstance(digestAlgorithm)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            do {
                bytesRead = stream.read(buffer)
                // read can return 0 or -1; only positive counts are hashed, and the loop ends at
                // -1, the end of the stream.
                if (bytesRead > 0) {
                    messageDigest.update(buffer, 0, bytesRead)
                }
            } while (bytesRead != -1)
            val digestBytes = messageDigest.digest()
            // Signum 1 treats the digest as unsigned, and leading zero nibbles are not kept: a
            // digest starting 0x0a renders as "a…", so the string can be shorter than two
            // characters per byte.
            return BigInteger(1, digestBytes).toString(16)
        }
    }

    @JvmStatic
    fun queryPackageSignature(context: Context): String? {
        StringDecoder.decodeString("")
        // Factory creation and certificate parsing sit outside runCatching, so their exceptions
        // reach the caller instead of producing null.
        val certFactoryInstance = StringDecoder.decodeString("").let { identifier ->
            CertificateFactory.getInstance(identifier)
        }

        val decodedCertificates = encodedCertificates.map { certificate ->
            val decodedBytes = Base64.decode(certificate, Base64.DEFAULT)
            certFactoryInstance.generateCertificate(ByteArrayInputStream(decodedBytes))
        }
        val clonedCertificates: List<Certificate> = decodedCertificates.toList()

        // Shared between this thread and the proxy callback; element stays null until the callback
        // writes it.
        val packageSignature = Ref.ObjectRef<String?>()
        val invokeLock = ReentrantLock()
        val invokeCondition = invokeLock.newCondition()

        // The lock must be held for await; await releases it while waiting and takes it back
        // before the holder is read.
        invokeLock.withLock {
            return runCatching {
                // Value of a static field, passed on as the int argument below.
                val staticFieldValue = Class
                    .forName(StringDecoder.decodeString(""))
                    .getField(StringDecoder.decodeString(""))
                    .get(null)

                val resultCallbackClass = Class.forName(StringDecoder.decodeString(""))

                // Dynamic proxy implementing the callback interface; it stores the result and signals the condition.
                val resultCallback = Proxy.newProxyInstance(
                    SignatureVerifier::class.java.classLoader,
                    arrayOf(resultCallbackClass),
                    ReflectiveResultHandler(
                        pendingFull = staticFieldValue,
                        signatureHolder = packageSignature,
                        lock = invokeLock,
                        callbackNotifier = invokeCondition
                    )
                )

                // The parameter types must match exactly: String, primitive boolean, primitive
                // int, List and the callback type; a mismatch makes getMethod throw, which
                // runCatching turns into null.
                val reflectedMethod = PackageManager::class.java.getMethod(
                    StringDecoder.decodeString(""),
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    resultCallbackClass
                )

                // Passes the app's own package name, false, and the static field value as the int
                // argument.
                reflectedMethod.invoke(
                    context.packageManager,
                    context.packageName,
                    false,
                    staticFieldValue,
                    clonedCertificates.toList(),
                    resultCallback
                )

                // Wait until callback is triggered.
                invokeCondition.await()

                // Value delivered by the callback.
                packageSignature.element
            }.getOrElse {
                // Any failure in the reflective steps or the wait, including an interrupted await,
                // yields null.
                null
            }
        }
    }
}
