/*
 * Receives the outcome of the config request: each callback first ends and logs the
 * request-to-response metric tagged with the base URL, then either logs an error or applies the
 * returned config via ConfigManager, reporting the result through onComplete.
 */
package com.vungle.ads.internal

import F960q.QZu_2
import android.content.Context
import com.vungle.ads.APIFailedStatusCodeError
import com.vungle.ads.NetworkUnreachable
import com.vungle.ads.ba_2
import com.vungle.ads.internal.network.VungleApiClient
import com.vungle.ads.internal.network.e0nA_2
import com.vungle.ads.internal.network.siE_2
import com.vungle.ads.internal.network.xQ_2
import com.vungle.ads.internal.protos.Sdk.SDKMetric
import com.vungle.ads.rdQ_2
import com.vungle.ads.wVC_2
import g0KPZ3.S3_2

class YQutwv_2(private val initRequestToResponseMetric: wVC_2,
               private val context: Context,
               private val onComplete: QZu_2): xQ_2 {
    /**
     * e may be null, which yields "null" in the logged message.
     */
    override fun onFailure(call: e0nA_2, e: Throwable?) {
        initRequestToResponseMetric.markEnd()
        rdQ_2.logMetric(initRequestToResponseMetric, metaData = VungleApiClient.BASE_URL)
        NetworkUnreachable("Error while fetching config: ${e?.message}").logErrorNoReturnValue()
        onComplete.invoke(false)
    }

    override fun onResponse(call: e0nA_2, response: siE_2?) {
        initRequestToResponseMetric.markEnd()
        rdQ_2.logMetric(initRequestToResponseMetric, metaData = VungleApiClient.BASE_URL)
        // A null response, a non-success status or a missing body all count as failure; this
        // branch logs the code (null when there is no response) and does not call onComplete.
        if (response == null || !response.isSuccessful || response.body() == null) {
            APIFailedStatusCodeError("config API: ${response?.code()}").logErrorNoReturnValue()
        } else {
            val configLoadedMetric = ba_2(
                SDKMetric.SDKMetricType.CONFIG_LOADED_FROM_INIT
            )
            // The body is cast to S3_2 and applied along with a new CONFIG_LOADED_FROM_INIT metric
            // before success is signalled.
            ConfigManager.initWithConfig(context, response.body() as S3_2, false, configLoadedMetric)
            onComplete.invoke(true)
        }
    }
}
