package com.cyrito.event.feedback

import com.cyrito.event.http.HeaderDataManager
import com.cyrito.event.http.HttpManager
import com.facebook.appevents.YQutwv_2
import app.timeout.CoroutineLauncher
import app.timeout.IoDispatcher
import app.crypto.strings.StringCipher
import org.json.JSONObject
import services.AdAnalyticsService
import app.measurement.StringDecoder

class FeedbackImpl {
    companion object {
        @JvmField
        val INSTANCE: FeedbackImpl = SingletonHolder.INSTANCE
    }

    @JvmField
    val service : AdAnalyticsService = YQutwv_2.e0nA(IoDispatcher.INSTANCE) as AdAnalyticsService

    fun feedback(message :String) {
        // Posts the message as JSON to the feedback endpoint in the background
        CoroutineLauncher.launch(service, null, {
            val entry = JSONObject()
            entry.put(StringDecoder.decode(""), message)
            val json = entry.toString()
            val url = StringCipher.INSTANCE.decrypt(
                StringDecoder.decode(""),
                StringDecoder.decode("")) +
                StringDecoder.decode("") +
                System.currentTimeMillis()

            HttpManager.INSTANCE.post(url, json, HeaderDataManager.INSTANCE.buildHeaders())
        }, 3)
    }


    /**
     * Holder for the singleton instance.
     */
    private object SingletonHolder {
        val INSTANCE = FeedbackImpl()
    }
}
