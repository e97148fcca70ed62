/*
 * Sends analytics events to an internal reporter and to third-party SDKs: Firebase Analytics,
 * Adjust, Singular, and the logger held by AppEventsHolder. The public report* entry points launch
 * a coroutine on the shared IO scope that calls report. report drops keys on the JsonStringList
 * block list, wraps the parameters in EventData for EventImpl through sendEvent, then copies the
 * raw parameters to Firebase through sendToSdks. Ad revenue takes its own path through
 * reportAdPainEvent, which sends one revenue figure to several SDKs.
 */
package com.cyrito.event

import android.os.Bundle
import androidx.core.os.bundleOf
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.cyrito.CyriToManagerPro
import com.cyrito.data.ConfigGetter
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import java.math.BigDecimal
import java.util.Currency
import app.measurement.StringDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneManagerProAnalytics {

    /**
     * One scope shared by every launch in this class, so the report* calls return at once and the
     * work runs later on IO threads.
     */
    @JvmField
    val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        // Shared singleton; the companion wrappers and the Java callers go through this instance.
        @JvmField
        val instance: PhoneManagerProAnalytics = PhoneManagerProAnalytics()

        @JvmField
        val companion = Companion

        @JvmStatic
        fun reportInEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any?>?) =
            self.reportInEvent(key, eventData)

        @JvmStatic
        fun reportOutEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any?>?) =
            self.reportOutEvent(key, eventData)

        @JvmStatic
        fun reportBackgroundEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any?>?) =
            self.reportBackgroundEvent(key, eventData)

        // The page base logs the pages opened from outside the app (notifications, popups) this way.
        @JvmStatic
        fun logEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any?>?) =
            self.reportOutEvent(key, eventData)
    }

    /**
     * Passes the event to EventImpl, splitting the EventType into its key and value; no SDK is
     * called from here.
     */
    suspend fun sendEvent(
        key: String?,
        eventType: EventType,
        eventData: EventData
    ) {
        StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        eventType.toString()
        StringDecoder.decodeString("")
        eventData.toString()

        EventImpl.instance.report(key, eventType.key, eventType.value, eventData)
    }

    /**
     * Only String, Long, Double, Boolean and Float values are copied into the Bundle, and a Float
     * is stored as a Double. Other types are skipped without notice, so {"a" to 5, "b" to 5L}
     * keeps only b, because 5 is an Int. A null map still logs the event with an empty bundle.
     */
    fun sendToSdks(eventName: String?, eventData: Map<String, Any?>?) {
        val bundle = Bundle()
        eventData?.forEach {
            val value = it.value
            when (value) {
                is String -> bundle.putString(it.key, value.toString())
                is Long -> bundle.putLong(it.key, value.toString().toLong())
                is Double -> bundle.putDouble(it.key, value.toString().toDouble())
                is Boolean -> bundle.putBoolean(it.key, value.toString().toBoolean())
                is Float -> bundle.putDouble(it.key, value.toString().toDouble())
            }

        }

        // The user id from the config is set again before each event, so Firebase sees the current
        // id.
        val user = ConfigGetter.getConfig().userId
        val analytics = FirebaseAnalytics.getInstance(CyriToManagerPro.HOLDER.application)
        analytics.setUserId(user)
        analytics.logEvent(eventName, bundle)

        StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        eventData.toString()
        StringDecoder.decodeString("")
    }

    /**
     * sdkKey only renames the Firebase event; if it is null or blank, Firebase gets key.
     */
    suspend fun report(
        key: String?,
        eventType: EventType,
        parameters: Map<String, Any?>?,
        builderParameters: Map<String, Any?>?,
        sdkKey: String? = null
    ) {
        // events on the block list are dropped
        if (key?.let { JsonStringList.instance.items.contains(it) } == true) {
            return
        }
        val eventData = EventData(EventData.EventDataBuilder().apply {
            attributes = parameters
            attributesBuilder = builderParameters
        })
        sendEvent(key, eventType, eventData)

        // Only parameters go to Firebase; builderParameters reach EventImpl alone.
        sendToSdks(if (sdkKey.isNullOrBlank()) key else sdkKey, parameters)
    }

    fun reportAdPainEvent(
        key: String?,
        countryCode: String,
        unitId: String?,
        placement: String?,
        adType: String,
        revenue: Double,
        currency: String?,
        adNetwork: String?,
        adNetworkFormat: String?,
        eventName: String?,
        adInfo: Map<String, Any?>?
    ) {
        // With a blank key, the internal, Singular and Adjust revenue reports are skipped, but the
        // purchase log below still runs.
        if (!key.isNullOrBlank()) {
            // Picks the Adjust source from adType, using the else branch when no case matches.
            val adjustKey = when (adType) {
                StringDecoder.decodeString("") -> {
                    StringDecoder.decodeString("")
                }

                StringDecoder.decodeString("") -> {
                    StringDecoder.decodeString("")
                }

                StringDecoder.decodeString("") -> {
                    StringDecoder.decodeString("")
                }

                StringDecoder.decodeString("") -> {
                    StringDecoder.decodeString("")
                }

                else -> {
                    StringDecoder.decodeString("")
                }
            }
            StringDecoder.decodeString("")
            StringDecoder.decodeString("")
            StringDecoder.decodeString("")

            // The internal event is sent in the background, while the Singular and Adjust calls
            // below run on the caller's thread.
            scope.launch {
                val builder = EventData.EventDataBuilder()
                builder.attributes = adInfo
                builder.categoryBuilder = StringDecoder.decodeString("")
                builder.actionBuilder = adNetwork
                builder.labelBuilder = currency
                builder.valueBuilder = revenue
                builder.eventNameBuilder = eventName
                sendEvent(key, EventType.AdPain, EventData(builder))
            }

            // Singular gets revenue only for the two adType values tested here.
            if (adType == StringDecoder.decodeString("") || adType == StringDecoder.decodeString("")) {
                val adData = SingularAdData(
                    StringDecoder.decodeString(""),
                    currency,
                    revenue
                )
                Singular.adRevenue(adData)
            }

            val adjRevenue = AdjustAdRevenue(adjustKey)
            adjRevenue.setRevenue(revenue, currency)
            adjRevenue.setAdRevenueUnit(placement)
            adjRevenue.setAdRevenuePlacement(unitId)
            adjRevenue.setAdRevenueNetwork(adNetwork)
            Adjust.trackAdRevenue(adjRevenue)
        }

        // A fallback currency is used when currency is null, so the purchase log always has a
        // code.
        val currencyCode = currency ?: StringDecoder.decodeString("")
        val purchaseParams = bundleOf(
            StringDecoder.decodeString("") to currencyCode,
            StringDecoder.decodeString("") to (StringDecoder.decodeString("") + unitId + '_' + placement),
            StringDecoder.decodeString("") to adType,
            StringDecoder.decodeString("") to 1
        )
        StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        purchaseParams.toString()

        val facebookLogger = AppEventsHolder.instance.logger
        val purchaseAmount = BigDecimal.valueOf(revenue)
        // Currency.getInstance throws IllegalArgumentException when currencyCode is not a valid
        // ISO 4217 code, and the exception escapes this method.
        val purchaseCurrency = Currency.getInstance(currencyCode)
        facebookLogger.logPurchase(purchaseAmount, purchaseCurrency, purchaseParams)

        // A blank countryCode ends the method here. Otherwise countryCode is the Firebase event
        // name, and null strings become empty ones.
        if (countryCode.isBlank()) return

        sendToSdks(
            countryCode, mapOf(
                StringDecoder.decodeString("") to revenue,
                StringDecoder.decodeString("") to currency.orEmpty(),
                StringDecoder.decodeString("") to adNetworkFormat.orEmpty(),
                StringDecoder.decodeString("") to adNetwork.orEmpty()
            )
        )
    }


    /**
     * Synchronous and Firebase-only: it uses the same block list as report, but EventImpl never
     * receives the event.
     */
    fun reportIfNotBlocked(eventName: String, eventData: Map<String, Any?>?) {
        if (JsonStringList.instance.items.contains(eventName) == true) {
            return
        }
        sendToSdks(eventName, eventData)
    }

    /**
     * Fire-and-forget: the caller gets no result and is not told if sending fails.
     */
    fun reportAd(key: String?, eventType: EventType, parameters: Map<String, Any?>?, builderParameters: Map<String, Any?>?) {
        scope.launch { report(key, eventType, parameters, builderParameters) }
    }

    fun reportInEvent(key: String?, eventData: Map<String, Any?>?) {
        scope.launch { report(key, EventType.SdkInfo, eventData, null) }
    }

    fun reportBackgroundEvent(key: String?, eventData: Map<String, Any?>?) {
        scope.launch { report(key, EventType.Background, eventData, null) }
    }

    fun reportOutEvent(key: String?, eventData: Map<String, Any?>?) {
        scope.launch { report(key, EventType.Out, eventData, null) }
    }

    fun logEvent(key: String?, eventData: Map<String, Any?>?) = reportOutEvent(key, eventData)

    /**
     * These shortcuts send the event with no data, so Firebase gets an empty bundle.
     */
    fun reportIn(key: String?) = reportInEvent(key, null)
    fun reportOut(key: String?) = reportOutEvent(key, null)
    fun reportBackground(key: String?) = reportBackgroundEvent(key, null)
}
