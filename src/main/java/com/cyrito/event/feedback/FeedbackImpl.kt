/*
 * Sends a feedback message to a remote endpoint in the background. feedback wraps it in a
 * one-field JSON object, builds the URL from a decrypted base, a decoded part and the current time
 * in milliseconds, then posts it with shared headers.
 */
package com.cyrito.event.feedback

import com.cyrito.event.http.HeaderDataManager
import com.cyrito.event.http.HttpManager
import app.crypto.strings.StringCipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.measurement.StringDecoder

class FeedbackImpl {
    companion object {
        @JvmField
        val INSTANCE: FeedbackImpl = SingletonHolder.INSTANCE
    }

    @JvmField
    val service = CoroutineScope(Dispatchers.IO)

    fun feedback(message :String) {
        // Posts the message as JSON to the feedback endpoint in the background
        service.launch {
            val entry = JSONObject()
            entry.put(StringDecoder.decode(""), message)
            val json = entry.toString()
            val url = StringCipher.decrypt(
                StringDecoder.decode(""),
                StringDecoder.decode("")) +
                StringDecoder.decode("") +
                System.currentTimeMillis()

            // The post's result is not read, so callers get no outcome.
            HttpManager.instance.post(url, json, HeaderDataManager.instance.buildHeaders())
        }
    }


    /**
     * Holder for the singleton instance.
     */
    private object SingletonHolder {
        val INSTANCE = FeedbackImpl()
    }
}
