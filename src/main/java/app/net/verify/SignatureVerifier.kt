/*
 * Verifies a URL-safe Base64 signature over a string with a public key parsed from X.509 Base64
 * text. It also fetches one JSON value from a file on a host built from HttpClient.domain.
 * fetchValue hands the download to JsonFetchTask on HttpClient's executor and blocks on a lock and
 * condition until the task signals or five seconds pass. It then returns whatever the shared
 * holder contains.
 */
package app.net.verify

import android.util.Base64
import app.measurement.StringDecoder
import network.HttpClient
import java.net.URL
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

object SignatureVerifier {
    @JvmField
    val signatureAlgorithm = StringDecoder.decodeString("")

    @JvmField
    val filePath = StringDecoder.decodeString("")

    @JvmStatic
    fun verify(
        publicKey: PublicKey,
        data: String,
        signature: String,
    ): Boolean {
        // Any exception, whether from the algorithm lookup, the key, or malformed Base64, yields
        // false. A false result therefore cannot be told apart from a bad signature.
        return try {
            val sig = Signature.getInstance(signatureAlgorithm)
            sig.initVerify(publicKey)
            // toByteArray uses UTF-8, so the signer must have signed the UTF-8 bytes of the same
            // string.
            sig.update(data.toByteArray())
            val signatureBytes = Base64.decode(signature, Base64.URL_SAFE)
            sig.verify(signatureBytes)
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun loadPublicKey(publicKey: String): PublicKey {
        // Newlines and two further decoded substrings are stripped before decoding. Unlike in
        // verify, Base64 and key-spec errors here propagate to the caller.
        val keyBytes =
            Base64.decode(
                publicKey
                    .replace("\n", "")
                    .replace(StringDecoder.decodeString(""), "")
                    .replace(StringDecoder.decodeString(""), ""),
                Base64.DEFAULT
            )
        val spec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(StringDecoder.decodeString(""))
        return keyFactory.generatePublic(spec)
    }

    @JvmStatic
    fun fetchValue(jsonKey: String): String? {
        val hostPrefix = StringDecoder.decodeString("")

        val host =
            hostPrefix +
                HttpClient.domain
        // URL(protocol, host, file) joins the decoded scheme, the prefixed host and filePath.
        val url = URL(StringDecoder.decodeString(""), host, filePath)
        val lock = ReentrantLock()
        val condition = lock.newCondition()
        val result = Ref.ObjectRef<String?>()

        HttpClient.executor().execute(
            JsonFetchTask(
                url = url,
                result = result,
                jsonKey = jsonKey,
                lock = lock,
                condition = condition
            )
        )

        // Wait at most five seconds for the task to publish its result
        lock.withLock {
            // The return value of await is ignored, so a timeout and a signal are handled alike.
            condition.await(5000, TimeUnit.MILLISECONDS)
        }

        // This is null when the fetch failed or did not finish in time.
        return result.element
    }
}
