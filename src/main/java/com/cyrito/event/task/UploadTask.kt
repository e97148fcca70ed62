/*
 * Reads every stored analytics event, turns each into a JSON object, encrypts the resulting array
 * and posts it to a URL that includes the current Unix time in seconds. Events are deleted only
 * after the post reports success, so a failed upload leaves them stored for a later run. The list
 * that was uploaded is the same list passed to delete.
 */
package com.cyrito.event.task

import com.cyrito.event.db.AnalyticsManager
import com.cyrito.event.http.HeaderDataManager
import com.cyrito.event.http.HttpManager
import app.crypto.strings.StringCipher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.measurement.StringDecoder
import text.StringUtils2

/**
 * Uploads the stored analytics events and deletes them once the server has accepted them.
 */
class UploadTask {
    @Throws(JSONException::class)
    suspend fun execute() {
        val analyticsManager = AnalyticsManager.INSTANCE
        // A null or empty result ends the run before any request is made.
        val events = analyticsManager.queryAll()
        if (events.isNullOrEmpty()) {
            return
        }
        StringDecoder.decode("")
        StringDecoder.decode("")
        events.toString()
        val jsonArray = JSONArray()
        for (event in events) {
            val jsonObject: JSONObject =
                if (StringUtils2.isEmpty(event.params)) JSONObject() else JSONObject(event.params!!)
            jsonObject.put(StringDecoder.decode(""), event.event)
            jsonObject.put(StringDecoder.decode(""), event.category)
            jsonObject.put(StringDecoder.decode(""), event.timestamp)
            jsonObject.put(StringDecoder.decode(""), event.label)
            if (!StringUtils2.isEmpty(event.action)) {
                jsonObject.put(StringDecoder.decode(""), event.action)
            }
            if (!StringUtils2.isEmpty(event.actionCategory)) {
                jsonObject.put(StringDecoder.decode(""), event.actionCategory)
            }
            if (!StringUtils2.isEmpty(event.actionLabel)) {
                jsonObject.put(StringDecoder.decode(""), event.actionLabel)
            }
            if (!StringUtils2.isEmpty(event.eventName)) {
                jsonObject.put(StringDecoder.decode(""), event.eventName)
            }
            // -1.0 marks an absent value, so that value is left out of the object.
            if (event.value != -1.0) {
                jsonObject.put(StringDecoder.decode(""), event.value)
            }
            jsonArray.put(jsonObject)
        }
        val encryptedEvents = StringCipher.encrypt(jsonArray.toString(), StringDecoder.decode(""))

        val url: String = StringCipher.decrypt(StringDecoder.decode(""), StringDecoder.decode("")) +
                StringDecoder.decode("") + (System.currentTimeMillis() / 1000) + StringDecoder.decode("")
        StringDecoder.decode("")
        StringDecoder.decode("")
        val httpManager = HttpManager.instance
        val result =
            httpManager.post(url, encryptedEvents, HeaderDataManager.instance.buildHeaders())
        if (result.success) {
            StringDecoder.decode("")
            StringDecoder.decode("")
            AnalyticsManager.INSTANCE.delete(events)
        } else {
            StringDecoder.decode("")
            StringDecoder.decode("")
        }
    }
}
