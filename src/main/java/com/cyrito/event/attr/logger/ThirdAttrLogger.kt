/*
 * Sends attribution attributes as ATTR-type ad reports. Construction builds a fixed map from the
 * two given values and immediately launches one report in the supplied scope. log reports again on
 * the caller's coroutine, while logSuccess launches another report in the scope. Every report
 * sends the same map with a null last argument and differs only in its tag.
 */
package com.cyrito.event.attr.logger

import com.cyrito.event.EventType
import com.cyrito.event.PhoneManagerProAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import attrlog.AttrLogger
import app.measurement.StringDecoder

internal class ThirdAttrLogger(
    private val scope: CoroutineScope,
    firstValue: String,
    secondValue: String
) : AttrLogger {
    /**
     * Keys are decoded once here and reused by every report; if two keys decode alike, mapOf keeps
     * only the later entry.
     */
    private val attributes = mapOf(
        StringDecoder.decode("") to "" + secondValue,
        StringDecoder.decode("") to "" + firstValue
    )

    init {
        // launch returns immediately, so the constructor never waits for this first report.
        scope.launch {
            reportAttributes(StringDecoder.decode(""), attributes)
        }
    }

    private suspend fun reportAttributes(
        tag: String,
        attributes: Map<String, Any?>
    ) {
        PhoneManagerProAnalytics.instance
            .reportAd(tag, EventType.ATTR, attributes, null)
    }

    /**
     * Unlike the launched reports, this one runs in the caller's coroutine, so log suspends until
     * reportAd finishes.
     */
    override suspend fun log() {
        reportAttributes(StringDecoder.decode(""), attributes)
    }

    override fun logSuccess() {
        scope.launch {
            reportAttributes(StringDecoder.decode(""), attributes)
        }
    }
}
