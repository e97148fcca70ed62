/*
 * Reads typed values from the remote config client, looking first in the activated cache and then
 * in the defaults cache, and starts a fetch-and-activate cycle. A hit in the activated cache
 * notifies the client's listeners with that cache's contents. A hit in the defaults cache does
 * not. When neither cache gives a usable value, the miss is logged and zero or false is returned.
 * A single shared instance is built by the nested Holder object and exposed through the companion.
 */
package com.cyrito.core.firebase

import app.measurement.StringDecoder
import app.storage.FetchContinuation
import com.applovin.exoplayer2.QZu_2
import com.applovin.exoplayer2.events.qkg
import com.google.firebase.concurrent.FirebaseExecutors
import configsource.RemoteConfigProvider
import org.json.JSONException
import remoteconfig.RemoteConfigClient

class PhoneManagerProConfig {

    // Reads a long from the preferred source first, then from the fallback source
    fun getLongValue(key: String): Long {
        val formLoader = RemoteConfigProvider.getClient()
        val preferredSlot = formLoader.activatedCache

        // An empty cache gives null directly. A key that is absent or not convertible to a long
        // throws JSONException, which also becomes null, so the lookup moves on.
        val preferredValue = preferredSlot.get()?.let { container ->
            try {
                container.configs.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (preferredValue != null) {
            // The cache is read again here, so listeners receive whatever it holds at this moment.
            formLoader.notifyListeners(key, preferredSlot.get())
            return preferredValue
        }

        val fallbackSlot = formLoader.defaultsCache
        val fallbackValue = fallbackSlot.get()?.let { container ->
            try {
                container.configs.getLong(key)
            } catch (e: JSONException) {
                null
            }
        }
        if (fallbackValue != null) return fallbackValue

        // Reached only when neither cache has a long for the key, so callers get 0, which looks
        // the same as a stored zero.
        RemoteConfigClient.logMissingValue(key, StringDecoder.decodeString(""))
        return 0L
    }

    // Fetches the remote values and activates them once the fetch succeeds
    fun refreshRemoteConfig() {
        val service = RemoteConfigProvider.getClient()
        val minimumFetchInterval = service.settings.fetchIntervalSeconds
        // The steps run in order: the fetched cache's task, then FetchContinuation on the client
        // executor with the minimum interval, then two success-only steps. An earlier failure
        // skips the onSuccessTask steps, while ConfigActivator's completion listener runs either
        // way.
        service.fetchedCache.getTask()
            .continueWithTask(service.executor, FetchContinuation(service, minimumFetchInterval))
            .onSuccessTask(FirebaseExecutors.directExecutor(), QZu_2.niN4)
            .onSuccessTask(service.executor, qkg(service))
            .addOnCompleteListener(ConfigActivator(this))
    }

    // Only values matching the true/false patterns count; anything else falls through
    fun getBooleanValue(flag: String): Boolean {
        val formLoader = RemoteConfigProvider.getClient()

        val preferred = formLoader.activatedCache.getString(flag)
        if (preferred != null) {
            if (RemoteConfigClient.TRUE_PATTERN.matcher(preferred).matches()) {
                formLoader.notifyListeners(flag, formLoader.activatedCache.get())
                return true
            }
            if (RemoteConfigClient.FALSE_PATTERN.matcher(preferred).matches()) {
                formLoader.notifyListeners(flag, formLoader.activatedCache.get())
                return false
            }
        }

        // Default hits return without notifying listeners.
        val fallback = formLoader.defaultsCache.getString(flag)
        if (fallback != null) {
            if (RemoteConfigClient.TRUE_PATTERN.matcher(fallback).matches()) {
                return true
            }
            if (RemoteConfigClient.FALSE_PATTERN.matcher(fallback).matches()) {
                return false
            }
        }

        // A flag that is missing or unmatched in both caches reads as false, the same as an
        // explicit false.
        RemoteConfigClient.logMissingValue(flag, StringDecoder.decodeString(""))
        return false
    }

    /**
     * Unlike the typed getters, this leaves the whole lookup to the client's own getString.
     */
    fun getStringValue(key: String): String =
        RemoteConfigProvider.getClient().getString(key)

    /**
     * Each wrapper from here to isAdAllowed reads its flag through getBooleanValue, so an absent
     * flag reads as false.
     */
    fun isPhoneManagerProFlag(): Boolean = getBooleanValue(StringDecoder.decodeString(""))

    fun isPhoneManagerProEnabled(): Boolean = getBooleanValue(StringDecoder.decodeString(""))

    fun isBackAdEnabled(): Boolean = getBooleanValue(StringDecoder.decodeString(""))

    fun isLimitedAdEnabled(): Boolean = getBooleanValue(StringDecoder.decodeString(""))

    fun isAdEnabled(): Boolean = getBooleanValue(StringDecoder.decodeString(""))

    fun isAdAllowed(): Boolean = getBooleanValue(StringDecoder.decodeString(""))

    companion object {
        @JvmField
        val instance: PhoneManagerProConfig = Holder.instance

        // The Java callers' name of the companion
        @JvmField
        val companion: Companion = this
    }

    /**
     * Holder is initialized on first access, so the shared instance is created once.
     */
    object Holder {
        @JvmField
        val instance = PhoneManagerProConfig()
    }
}
