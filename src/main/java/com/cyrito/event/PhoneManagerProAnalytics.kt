package com.cyrito.event

import adrevenue.AdRevenueData
import adrevenue.RevenueTracker
import android.os.Bundle
import bundles.BundleUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.cyrito.data.ConfigGetter
import com.facebook.appevents.YQutwv_2
import config.ImplicitLogging
import guard.CrashGuard
import logging.LogUtils
import measurement.LogEventTask
import measurement.SetUserIdTask
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONException
import app.measurement.StringDecoder
import app.timeout.CoroutineLauncher
import app.timeout.IoDispatcher
import tracking.AnalyticsTracker

class PhoneManagerProAnalytics {

    @JvmField
    val scope = YQutwv_2.e0nA(IoDispatcher.instance)

    companion object {
        @JvmField
        val instance: PhoneManagerProAnalytics = PhoneManagerProAnalytics()
    }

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

    fun sendToSdks(eventName: String?, eventData: Map<String, Any>?) {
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

        val user = ConfigGetter.getConfig().userId
        val userClient = AnalyticsTracker.getInstance().client
        userClient.execute(SetUserIdTask(userClient, user, 0))
        val eventClient = AnalyticsTracker.getInstance().client
        eventClient.execute(LogEventTask(eventClient, null, eventName, bundle, false))

        StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        eventData.toString()
        StringDecoder.decodeString("")
    }

    suspend fun report(
        key: String?,
        sdkKey: String? = null,
        eventType: EventType,
        parameters: Map<String, Any>?,
        builderParameters: Map<String, Any>?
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
        adInfo: Map<String, Any>?
    ) {
        if (!key.isNullOrBlank()) {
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

            CoroutineLauncher.launch(scope, null, {
                val builder = EventData.EventDataBuilder()
                builder.attributes = adInfo
                builder.source = StringDecoder.decodeString("")
                builder.adNetwork = adNetwork
                builder.currency = currency
                builder.revenue = revenue
                builder.eventName = eventName
                sendEvent(key, EventType.AdPain, EventData(builder))
            }, 3)

            if (adType == StringDecoder.decodeString("") || adType == StringDecoder.decodeString("")) {
                val adData = AdRevenueData(
                    StringDecoder.decodeString(""),
                    currency,
                    revenue
                )
                try {
                    if (RevenueTracker.isInitialized()) {
                        // revenue is only tracked when every required field has a value
                        var hasRequiredKeys = true
                        for (requiredKey in adData.requiredKeys) {
                            try {
                                if (adData.has(requiredKey) && !LogUtils.isEmptyOrNull(adData.get(requiredKey).toString())) {
                                    continue
                                }
                            } catch (e: JSONException) {
                                // an unreadable value counts as missing
                            }
                            hasRequiredKeys = false
                            break
                        }
                        if (hasRequiredKeys) {
                            RevenueTracker.trackEvent(StringDecoder.decodeString(""), adData)
                        }
                    }
                } catch (e: RuntimeException) {
                    RevenueTracker.reportException(e)
                    RevenueTracker.logger.error(LogUtils.formatException(e))
                }
            }

            val adjRevenue = AdjustAdRevenue(adjustKey)
            adjRevenue.setRevenue(revenue, currency)
            adjRevenue.setAdRevenueUnit(placement)
            adjRevenue.setAdRevenuePlacement(unitId)
            adjRevenue.setAdRevenueNetwork(adNetwork)
            Adjust.trackAdRevenue(adjRevenue)
        }

        val currencyCode = currency ?: StringDecoder.decodeString("")
        val purchaseParams = BundleUtils.bundleOf(
            StringDecoder.decodeString("") to currencyCode,
            StringDecoder.decodeString("") to (StringDecoder.decodeString("") + unitId + '_' + placement),
            StringDecoder.decodeString("") to adType,
            StringDecoder.decodeString("") to 1
        )
        StringDecoder.decodeString("")
        StringDecoder.decodeString("")
        purchaseParams.toString()

        val facebookLogger = ConsentController.instance.logger
        val purchaseAmount = BigDecimal.valueOf(revenue)
        val purchaseCurrency = Currency.getInstance(currencyCode)
        val loggerImpl = facebookLogger.e0nA_4
        if (!CrashGuard.isBlocked(loggerImpl)) {
            try {
                if (ImplicitLogging.isEnabled()) {
                    StringDecoder.decodeString("")
                }
                loggerImpl.XRJkd(purchaseAmount, purchaseCurrency, purchaseParams, false)
            } catch (e: Throwable) {
                CrashGuard.handle(e, loggerImpl)
            }
        }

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


    fun reportIfNotBlocked(eventName: String, eventData: Map<String, Any>?) {
        if (JsonStringList.instance.items.contains(eventName) == true) {
            return
        }
        sendToSdks(eventName, eventData)
    }

    fun reportAd(key: String?, eventType: EventType, parameters: Map<String, Any>?, builderParameters: Map<String, Any>?) {
        CoroutineLauncher.launch(scope, null, { report(key, null, eventType, parameters, builderParameters) }, 3)
    }

    fun reportInEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any>?) {
        CoroutineLauncher.launch(self.scope, null, { self.report(key, null, EventType.SdkInfo, eventData, null) }, 3)
    }

    fun reportBackgroundEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any>?) {
        CoroutineLauncher.launch(self.scope, null, { self.report(key, null, EventType.Background, eventData, null) }, 3)
    }

    fun reportOutEvent(self: PhoneManagerProAnalytics, key: String?, eventData: Map<String, Any>?) {
        CoroutineLauncher.launch(self.scope, null, { self.report(key, null, EventType.Out, eventData, null) }, 3)
    }

    fun reportIn(key: String?) = reportInEvent(this, key, null)
    fun reportOut(key: String?) = reportOutEvent(this, key, null)
    fun reportBackground(key: String?) = reportBackgroundEvent(this, key, null)
}
