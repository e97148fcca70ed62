/*
 * Runs on a worker thread, reads a URL's body, parses it as a JSON object and stores the string
 * under one key in a holder shared with the starting thread. Once the connection is open, the
 * finally block disconnects and signals the condition, so the caller waiting in fetchValue wakes
 * even after a failure.
 */
package app.net.verify

import app.measurement.StringDecoder
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref

class JsonFetchTask(
    private val url: URL,
    private val result: Ref.ObjectRef<String?>,
    private val jsonKey: String,
    private val lock: ReentrantLock,
    private val condition: Condition,
) : Runnable {
    override fun run() {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val reader = connection.inputStream.bufferedReader()
            val readText = reader.readText()
            connection.inputStream.close()

            val jsonObject = JSONObject(readText)
            // optString gives an empty string, not null, when the key is absent. A null holder
            // therefore means the read or parse failed.
            result.element = jsonObject.optString(jsonKey)
        } catch (e: Exception) {
            SignatureVerifier
            e.message ?: StringDecoder.decodeString("")
        } finally {
            connection.disconnect()
            // Wake the caller waiting for the result, whether or not it was read
            lock.withLock {
                // signal wakes only one waiter, which matches the single caller in fetchValue.
                condition.signal()
            }
        }
    }
}
