package com.cyrito.core.firebase

import app.measurement.StringDecoder
import app.storage.FetchContinuation
import app.storage.FormLoader
import com.applovin.exoplayer2.QZu_2
import com.applovin.exoplayer2.events.qkg
import com.google.firebase.concurrent.FirebaseExecutors
import com.google.firebase.remoteconfig.internal.e0nA
import com.google.firebase.remoteconfig.internal.xQ_2
import org.json.JSONException
import services.ServiceResolver

class PhoneManagerProConfig {

    // Reads a long from the preferred source first, then from the fallback source
    fun readLong(key: String): Long {
        val formLoader = ServiceResolver.resolveService().formLoader
        val preferredSlot = formLoader.preferredSlot

        val preferredValue = FormLoader.loadContainer(preferredSlot)?.let { container ->
            try {
                container.values.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (preferredValue != null) {
            formLoader.notifyListeners(key, FormLoader.loadContainer(preferredSlot))
            return preferredValue
        }

        val fallbackSlot = formLoader.fallbackSlot
        val fallbackValue = FormLoader.loadContainer(fallbackSlot)?.let { container ->
            try {
                container.values.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (fallbackValue != null) return fallbackValue

        FormLoader.logMissingValue(key, StringDecoder.decodeString(""))
        return 0L
    }

    // Fetches the remote values and activates them once the fetch succeeds
    fun refreshRemoteConfig() {
        val service = ServiceResolver.resolveService()
        val fetchHandler = service.fetchHandler
        val minimumFetchInterval = fetchHandler.ANYI.e0nA.getLong(xQ_2.XRJkd, e0nA.ZM7k)
        fetchHandler.b.xQ()
            .continueWithTask(fetchHandler.R, FetchContinuation(fetchHandler, minimumFetchInterval))
            .onSuccessTask(FirebaseExecutors.e0nA(), QZu_2.niN4)
            .onSuccessTask(service.executor, qkg(service))
            .addOnCompleteListener(ConfigActivator(this))
    }

    // Only values matching the true/false patterns count; anything else falls through
    fun getBooleanValue(flag: String): Boolean {
        val formLoader = ServiceResolver.resolveService().formLoader

        val preferred = FormLoader.readString(formLoader.preferredSlot, flag)
        if (preferred != null) {
            if (FormLoader.TRUE_PATTERN.matcher(preferred).matches()) {
                formLoader.notifyListeners(flag, FormLoader.loadContainer(formLoader.preferredSlot))
                return true
            }
            if (FormLoader.FALSE_PATTERN.matcher(preferred).matches()) {
                formLoader.notifyListeners(flag, FormLoader.loadContainer(formLoader.preferredSlot))
                return false
            }
        }

        val fallback = FormLoader.readString(formLoader.fallbackSlot, flag)
        if (fallback != null) {
            if (FormLoader.TRUE_PATTERN.matcher(fallback).matches()) {
                return true
            }
            if (FormLoader.FALSE_PATTERN.matcher(fallback).matches()) {
                return false
            }
        }

        FormLoader.logMissingValue(flag, StringDecoder.decodeString(""))
        return false
    }

    fun getStringValue(key: String): String? =
        ServiceResolver.resolveService().getString(key)

    val isPhoneManagerProFlag: Boolean
        get() = getBooleanValue(StringDecoder.decodeString(""))

    val isPhoneManagerProEnabled: Boolean
        get() = getBooleanValue(StringDecoder.decodeString(""))

    companion object {
        @JvmField
        val instance: PhoneManagerProConfig = Holder.instance
    }

    object Holder {
        @JvmField
        val instance = PhoneManagerProConfig()
    }
}
