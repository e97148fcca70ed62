package com.cyrito.event.task

import com.cyrito.event.db.AnalyticsManager
import com.cyrito.event.http.HeaderDataManager
import com.cyrito.event.http.HttpManager
import crypto.Encryptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import storage.Settings
import app.measurement.StringDecoder
import util.StringUtils2

/**
 * Uploads the stored analytics events and deletes them once the server has accepted them.
 */
internal class UploadTask {
    @Throws(JSONException::class)
    suspend fun execute() {
        val analyticsManager = AnalyticsManager.instance
        val events = analyticsManager.loadEvents()
        if (events.isNullOrEmpty()) {
            return
        }
        StringDecoder.decode("")
        StringDecoder.decode("")
        events.toString()
        val jsonArray = JSONArray()
        for (event in events) {
            val jsonObject: JSONObject =
                if (StringUtils2.isEmpty(event.extraJson)) JSONObject() else JSONObject(event.extraJson!!)
            jsonObject.put(StringDecoder.decode(""), event.eventName)
            jsonObject.put(StringDecoder.decode(""), event.eventType)
            jsonObject.put(StringDecoder.decode(""), event.timestamp)
            jsonObject.put(StringDecoder.decode(""), event.sessionId)
            if (!StringUtils2.isEmpty(event.value1)) {
                jsonObject.put(StringDecoder.decode(""), event.value1)
            }
            if (!StringUtils2.isEmpty(event.value2)) {
                jsonObject.put(StringDecoder.decode(""), event.value2)
            }
            if (!StringUtils2.isEmpty(event.value3)) {
                jsonObject.put(StringDecoder.decode(""), event.value3)
            }
            if (!StringUtils2.isEmpty(event.value4)) {
                jsonObject.put(StringDecoder.decode(""), event.value4)
            }
            if (event.doubleValue != -1.0) {
                jsonObject.put(StringDecoder.decode(""), event.doubleValue)
            }
            jsonArray.put(jsonObject)
        }
        val encryptedEvents = Encryptor.instance.encrypt(jsonArray.toString(), StringDecoder.decode(""))

        val url: String = Settings.Store.getString(StringDecoder.decode(""), StringDecoder.decode("")) +
                StringDecoder.decode("") + (System.currentTimeMillis() / 1000) + StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        val httpManager = HttpManager.instance
        val result =
            httpManager.post(url, encryptedEvents, HeaderDataManager.instance.buildHeaders())
        if (result.success) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            AnalyticsManager.instance.delete(events)
        } else {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
    }
}
