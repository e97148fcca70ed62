package com.cyrito.utils

import app.consent.ConsentManager
import app.consent.ConsentUpdateTask
import app.measurement.StringDecoder
import android.app.Activity
import com.applovin.exoplayer2.events.qkg
import com.applovin.exoplayer2.events.uFI_2
import com.cyrito.core.ump.UMPClient
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.splash.StartSplashPage
import ConsentForm.ConsentRequestParams
import java.util.concurrent.TimeUnit

class UmpClientImpl {

    private val createdAtMillis = System.currentTimeMillis()

    fun request(activity: Activity, callback: () -> Unit) {
        PhoneManagerProAnalytics.reportBackgroundEvent(
            PhoneManagerProAnalytics.instance,
            eventType =
                if (activity is StartSplashPage) {
                    StringDecoder.decodeString("")
                } else {
                    StringDecoder.decodeString("")
                },
            null
        )

        val umpClient = UMPClient().apply {
            onComplete = { code, success, result ->
                when (code) {
                    UMPClient.Result.COMPLETE -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            eventType =
                                if (activity is StartSplashPage) {
                                    StringDecoder.decodeString("")
                                } else {
                                    StringDecoder.decodeString("")
                                },
                            null
                        )
                    }
                    UMPClient.Result.UNKNOWN -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            eventType =

                                if (activity is StartSplashPage) {
                                    StringDecoder.decodeString("")
                                } else {
                                    StringDecoder.decodeString("")
                                }
                            ,
                            mapOf(
                                StringDecoder.decodeString("")
                                   to (result?.message ?: ""),
                                StringDecoder.decodeString("")
                                   to (result?.code ?: -1)
                            )
                        )
                    }
                    UMPClient.Result.USER_CHANNEL -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            eventType =
                                if (activity is StartSplashPage) {
                                    StringDecoder.decodeString("")
                                } else {
                                    StringDecoder.decodeString("")
                                }
                            ,
                            mapOf(
                                StringDecoder.decodeString("")
                                   to (result?.message ?: ""),
                                StringDecoder.decodeString("")
                                   to (result?.code ?: -1)
                            )
                        )
                    }
                    UMPClient.Result.BLOCK -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            eventType =
                                if (activity is StartSplashPage) {
                                    StringDecoder.decodeString("")
                                } else {
                                    StringDecoder.decodeString("")
                                },
                            null
                        )
                    }
                }

                if (success) {
                    PhoneManagerProAnalytics.reportBackgroundEvent(
                        PhoneManagerProAnalytics.instance,
                        eventType =
                        if (activity is StartSplashPage) {
                            StringDecoder.decodeString("")
                        } else {
                            StringDecoder.decodeString("")
                        },
                        mapOf(
                            StringDecoder.decodeString("")
                                to (((System.currentTimeMillis() - createdAtMillis).let {
                                    if (it > TimeUnit.SECONDS.toMillis(10L))
                                    {
                                        StringDecoder.decodeString("")
                                    } else {
                                        it / 1000
                                    }
                                }))
                        )
                    )
                    callback()
                }
            }
        }

        val params = ConsentRequestParams(ConsentRequestParams.Builder())
        val consentHolder = ConsentManager.getInstance(activity.applicationContext).getHolder()
        umpClient.consentHolder = consentHolder
        if (consentHolder != null) {
            val onSuccess = uFI_2(umpClient, activity)
            val onFailure = qkg(umpClient)
            // 标记已发起请求，再交给线程池执行更新任务
            synchronized(consentHolder.lock) {
                consentHolder.requested = true
            }
            val requester = consentHolder.requester
            requester.executor.execute(ConsentUpdateTask(requester, activity, params, onSuccess, onFailure))
        }
    }
}
