/*
 * Builds one JSON object of app and device fields in init and serves it as a string through
 * buildHeaders. The shared instance is reached from Java as a static field.
 */
package com.cyrito.event.http

import android.os.Build
import app.measurement.StringDecoder
import com.cyrito.CyriToManagerPro
import com.cyrito.data.ConfigGetter
import org.json.JSONObject

/**
 * The device and user data sent with each post to the event server, in the request's header.
 */
class HeaderDataManager {
    companion object {
        @JvmField
        val instance = HeaderDataManager()
    }

    @Volatile
    var headerData = JSONObject()

    fun init() {
        val context = CyriToManagerPro.HOLDER.application
        val data = JSONObject()
        data.put(StringDecoder.decodeString(""), context.packageName)
        data.put(StringDecoder.decodeString(""), context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        data.put(StringDecoder.decodeString(""), ConfigGetter.getConfig().userId)
        data.put(StringDecoder.decodeString(""), Build.MODEL)
        headerData = data
    }

    fun buildHeaders(): String = headerData.toString()
}
