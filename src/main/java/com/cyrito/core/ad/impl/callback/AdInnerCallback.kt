/*
 * Wraps an optional outer AdCallback so that ad events are logged and reported to
 * PhoneManagerProAnalytics before being forwarded, with show, click, close and some errors also
 * counted in per-ad limit counters stored through ConfigGetter. State is shared through two
 * lateinit fields: adData must be assigned before any callback fires, and adResponse is set by
 * onAdLoaded and read later by onAdShown. On a failure it reports and forwards the throwable, then
 * asks AdLoader2 for another ad in the same scene and shows it with itself as the callback, so the
 * retried ad's events flow back through these same methods. Revenue goes to analytics and
 * AccuReporter, with one extra event for certain ad ids.
 */
package com.cyrito.core.ad.impl.callback

import app.measurement.StringDecoder

import adcallback.AdCallback

import adloader.AdLoader2

import app.util.TimeUtils

import adconfig.AdConfig

import adbase.AdResponse

import android.app.Activity
import android.util.Log

import com.cyrito.core.ad.impl.limit.platform.data.LimitType
import com.cyrito.core.ad.impl.manager.AccuReporter
import com.cyrito.data.ConfigGetter
import com.cyrito.event.EventType
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.utils.throwable.AdThrowable
import com.cyrito.utils.throwable.AplThrowable
import com.cyrito.utils.throwable.CustomThrowable

import java.util.concurrent.TimeUnit

/**
 * The activity is kept only so a retried ad can be shown from onAdFailed. A null callback is
 * allowed; every forward uses a safe call, so events are then only logged and reported.
 */
class AdInnerCallback(
    val activity: Activity,
    val callback: AdCallback?
) : AdCallback() {
    /**
     * Assigned in onAdLoaded; onAdShown reads it, so a show event arriving before any load throws
     * an uninitialized-property exception.
     */
    lateinit var adResponse: AdResponse
    /**
     * Must be set by the creator before the first callback, because every handler reads its
     * platform, type and id.
     */
    lateinit var adData: AdConfig

    /**
     * Reporting and forwarding happen before the retry, so the outer callback sees the original
     * failure even when a replacement ad then shows.
     */
    override fun onAdFailed(throwable: Throwable) {
        Log.d(
            StringDecoder.decodeString(""),
            "${StringDecoder.decodeString("")} ${adData.platform} ${adData.type} ${adData.id} ${throwable.message}"
        )
        reportThrowable(throwable)
        callback?.onAdFailed(throwable)

        // Retry with a fresh ad, bypassing the cache
        runCatching {
            // A null result is turned into a CustomThrowable, which runCatching routes to onError
            // rather than back into onAdFailed.
            val ad = AdLoader2.instance.getAd(
                true,
                adData.scene,
            ) ?: throw CustomThrowable(StringDecoder.decodeString(""))

            // Passing this wrapper as the callback means the retried ad's loaded, shown and failed
            // events are reported under the same adData.
            try {
                AdLoader2.instance.showAd(
                    activity,
                    ad,
                    this@AdInnerCallback
                )
            } catch (e: Throwable) {
                // A show exception re-enters onAdFailed, which reports it and requests yet another
                // ad.
                onAdFailed(e)
            }
        }.onFailure {
            onError(it)
        }
    }

    override fun onAdLoaded(response: AdResponse) {
        // Stored first so onAdShown can later compute time since load from the same response.
        adResponse = response
        PhoneManagerProAnalytics.instance.reportAd(
            "${adData.platform}_${adData.type}",
            EventType.AD_LOADED,
            mapOf(
                StringDecoder.decodeString("") to adData.id,
                StringDecoder.decodeString("") to formatDuration(
                    response.requestedAt, response.loadedAt
                ),
                StringDecoder.decodeString("") to response.inUse
            ),
            mapOf(StringDecoder.decodeString("") to adData.id)
        )
        Log.d(
            StringDecoder.decodeString(""),
            "${StringDecoder.decodeString("")} ${adData.platform} ${adData.type} ${adData.id} ${
                formatDuration(response.requestedAt, response.loadedAt)
            }"
        )
        callback?.onAdLoaded(response)
    }

    override fun onAdShown() {
        // Drops the cached entry under adData.cacheId before the show is reported and counted.
        AdLoader2.instance.clear(adData.cacheId)
        PhoneManagerProAnalytics.instance.reportAd(
            "${adData.platform}_${adData.type}",
            EventType.AD_SHOWN,
            mapOf(
                StringDecoder.decodeString("") to adData.id,
                StringDecoder.decodeString("") to adResponse.inUse,
                StringDecoder.decodeString("") to describeElapsed(adResponse.loadedAt)
            ),
            mapOf(StringDecoder.decodeString("") to adData.id)
        )
        Log.d(
            StringDecoder.decodeString(""),
            "${StringDecoder.decodeString("")} ${adData.platform} ${adData.type} ${adData.id} ${
                describeElapsed(adResponse.loadedAt)
            }"
        )
        // Increments the SHOW counter for this ad id, then the outer callback is notified.
        updateLimitCount(LimitType.SHOW)

        callback?.onAdShown()
    }

    override fun onAdClicked() {
        PhoneManagerProAnalytics.instance.reportAd(
            "${adData.platform}_${adData.type}",
            EventType.AD_CLICKED,
            mapOf(
                StringDecoder.decodeString("") to adData.id
            ),
            mapOf(StringDecoder.decodeString("") to adData.id)
        )
        // Each click adds one to the CLICK counter, keyed by ad id.
        updateLimitCount(LimitType.CLICK)
        callback?.onAdClicked()
    }

    override fun onAdClosed() {
        Log.d(
            StringDecoder.decodeString(""),
            "${StringDecoder.decodeString("")} ${adData.platform} ${adData.type} ${adData.id}"
        )
        PhoneManagerProAnalytics.instance.reportAd(
            "${adData.platform}_${adData.type}",
            EventType.AD_CLOSED,
            mapOf(
                StringDecoder.decodeString("") to adData.id
            ),
            mapOf(StringDecoder.decodeString("") to adData.id)
        )
        updateLimitCount(LimitType.CLOSE)

        callback?.onAdClosed()
    }

    override fun onAdResult(isError: Boolean) {
        // Only the error case is reported; the outer callback receives the result either way.
        if (isError) {
            PhoneManagerProAnalytics.instance.reportAd(
                "${adData.platform}_${adData.type}",
                EventType.AD_SHOW_FAILED,
                mapOf(
                    StringDecoder.decodeString("") to adData.id
                ),
                mapOf(StringDecoder.decodeString("") to adData.id)
            )
        }
        callback?.onAdResult(isError)
    }

    /**
     * Reached for retry failures other than show exceptions, and reports through the same path as
     * onAdFailed.
     */
    override fun onError(throwable: Throwable) {
        Log.e(
            StringDecoder.decodeString(""),
            "${StringDecoder.decodeString("")} ${adData.platform} ${adData.type} ${adData.id} ${throwable.message}"
        )
        reportThrowable(throwable)
        callback?.onError(throwable)
    }

    /**
     * Read-then-write: a missing key counts as 0, so the first SHOW for id "x" stores "x_SHOW" = 1
     * and a later one stores 2. The limit date is refreshed to today's day of month on each
     * increment.
     */
    fun updateLimitCount(limitType: LimitType) {
        val countData = ConfigGetter.getConfig().limitConfigMap[buildLimitKey(limitType)] ?: 0
        ConfigGetter.putConfig {
            putLimitConfigMap(buildLimitKey(limitType), countData + 1)
            setLimitDate(TimeUtils.dayOfMonth(System.currentTimeMillis()))
        }
    }

    /**
     * Keys combine id and enum name, so each counter is independent per ad and per event type.
     */
    fun buildLimitKey(limitType: LimitType): String {
        return "${adData.id}_${limitType.name}"
    }

    /**
     * Buckets the time since `time` into fixed labels; e.g. an ad loaded 7 minutes ago passes the
     * 5-minute test and lands in the 10-minute bucket.
     */
    fun describeElapsed(time: Long): String {
        var result: String
        val now = System.currentTimeMillis()
        val diff = now - time
        // A missing timestamp (zero or negative) or one in the future yields the same label.
        result = if (time <= 0 || diff <= 0) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(1)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(5)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(10)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(15)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(20)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(25)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(30)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(30)) {
            StringDecoder.decodeString("")
        } else if (diff <= TimeUnit.MINUTES.toMillis(35)) {
            StringDecoder.decodeString("")
        } else {
            StringDecoder.decodeString("")
        }
        return result
    }

    /**
     * Durations up to 5000 ms and above 15000 ms get fixed labels; in between the value is whole
     * seconds, e.g. 12345 ms gives "12" after integer division.
     */
    fun formatDuration(startMILLS: Long, endMILLS: Long): String {
        val durationMS = endMILLS - startMILLS
        return if (durationMS <= TimeUnit.SECONDS.toMillis(5)) {
            StringDecoder.decodeString("")
        } else if (durationMS <= TimeUnit.SECONDS.toMillis(15)) {
            "${durationMS / 1000}"
        } else {
            StringDecoder.decodeString("")
        }
    }

    /**
     * The third argument picks the event: 0 gives AD_ERROR, any other value AD_SUB_ERROR, and it
     * is also sent among the extra parameters.
     */
    fun reportErrorEvent(errorCode: Int, message: String, amazonErrorCode: Int) {
        PhoneManagerProAnalytics.instance.reportAd(
            "${adData.platform}_${adData.type}",
            EventType.AD_ERROR.takeIf { amazonErrorCode == 0 } ?: EventType.AD_SUB_ERROR,
            mapOf(
                StringDecoder.decodeString("") to adData.id,
                StringDecoder.decodeString("") to errorCode
            ),
            mapOf(
                StringDecoder.decodeString("") to message,
                StringDecoder.decodeString("") to amazonErrorCode,
                StringDecoder.decodeString("") to adData.id,
            )
        )
    }

    /**
     * Throwables of neither type are logged by the callers but not reported here.
     */
    fun reportThrowable(throwable: Throwable) {
        if (throwable is AdThrowable) {
            // AdThrowable always passes 0, so it reports AD_ERROR, and it is the only case that
            // also bumps the ERROR counter.
            reportErrorEvent(
                errorCode = throwable.errorCode,
                message = throwable.message ?: "",
                amazonErrorCode = 0,
            )
            updateLimitCount(LimitType.ERROR)
        } else if (throwable is AplThrowable) {
            // AplThrowable passes its subCode, so it reports AD_SUB_ERROR unless subCode is 0, and
            // no limit counter changes.
            reportErrorEvent(
                errorCode = throwable.errorCode,
                message = throwable.message ?: "",
                amazonErrorCode = throwable.subCode
            )
        }
    }

    /**
     * Sends the same revenue values to analytics and AccuReporter; adUnit is used only by the
     * optional third report.
     */
    fun reportRevenue(
        occ: Double,
        currencyCode: String?,
        countryCode: String?,
        networkName: String?,
        precision: String?,
        adUnit: String?
    ) {
        PhoneManagerProAnalytics.instance.reportAdPainEvent(
            "${adData.platform}_${adData.type}",
            StringDecoder.decodeString(""),
            adData.platform,
            adData.type,
            adData.id,
            occ,
            countryCode,
            currencyCode,
            networkName,
            precision,
            mapOf(
                StringDecoder.decodeString("") to adData.id,
            )
        )

        AccuReporter.INSTANCE.recordAccu(
            StringDecoder.decodeString(""),
            adData.platform,
            adData.type,
            adData.id,
            occ,
            countryCode,
            currencyCode,
            networkName,
            precision
        )

        // Selects a value by matching adData.id against two fixed ids; any other id gives null and
        // skips the extra event.
        val oaid = when (adData.id) {
            StringDecoder.decodeString("") -> StringDecoder.decodeString("")
            StringDecoder.decodeString("") -> StringDecoder.decodeString("")
            else -> null
        }
        if (oaid != null) {
            // Null currency, country and ad unit are sent as empty strings here, unlike the two
            // reports above, which receive them unchanged.
            PhoneManagerProAnalytics.instance.reportIfNotBlocked(
                StringDecoder.decodeString(""),
                mapOf(
                    StringDecoder.decodeString("") to oaid,
                    StringDecoder.decodeString("") to adData.type,
                    StringDecoder.decodeString("") to currencyCode.orEmpty(),
                    StringDecoder.decodeString("") to occ,
                    StringDecoder.decodeString("") to countryCode.orEmpty(),
                    StringDecoder.decodeString("") to adUnit.orEmpty()
                ),
            )
        }
    }
}
