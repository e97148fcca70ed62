/*
 * Runs a User Messaging Platform consent-info update for an activity and sends analytics events
 * around it. request first logs a start event, then builds an UMPClient whose onComplete logs one
 * event per known result code and, on success, logs an elapsed-time event before invoking the
 * caller's callback. The ConsentInformation is attached to the client before
 * requestConsentInfoUpdate is issued, and that call's success and failure listeners forward to the
 * client. Each event key depends on whether the activity is a StartSplashPage.
 */
package com.cyrito.utils

import app.measurement.StringDecoder
import android.app.Activity
import com.cyrito.core.ump.UMPClient
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.splash.StartSplashPage
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.TimeUnit

class UmpClientImpl {

    /**
     * Elapsed time in the success event is measured from construction of this object, not from the
     * call to request, so reusing one instance makes later timings larger.
     */
    private val createdAtMillis = System.currentTimeMillis()

    /**
     * callback runs only when onComplete is called with success true; if success is false it is
     * not called from here.
     */
    fun request(activity: Activity, callback: () -> Unit) {
        // This start event is sent before the client is built, so it is logged even if the update
        // later fails.
        PhoneManagerProAnalytics.reportBackgroundEvent(
            PhoneManagerProAnalytics.instance,
            key =
                if (activity is StartSplashPage) {
                    StringDecoder.decodeString("")
                } else {
                    StringDecoder.decodeString("")
                },
            null
        )

        val umpClient = UMPClient().apply {
            // The code chooses which event to log, while success separately decides whether the
            // elapsed-time event is sent and the caller continues.
            onComplete = { code, success, result ->
                when (code) {
                    UMPClient.Result.COMPLETE -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            key =
                                if (activity is StartSplashPage) {
                                    StringDecoder.decodeString("")
                                } else {
                                    StringDecoder.decodeString("")
                                },
                            null
                        )
                    }
                    // UNKNOWN and USER_CHANNEL attach the result's message and errorCode, falling
                    // back to an empty string and -1 when result is null.
                    UMPClient.Result.UNKNOWN -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            key =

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
                                   to (result?.errorCode ?: -1)
                            )
                        )
                    }
                    UMPClient.Result.USER_CHANNEL -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            key =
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
                                   to (result?.errorCode ?: -1)
                            )
                        )
                    }
                    // BLOCK logs without parameters; any other code logs nothing here but can
                    // still reach the success branch.
                    UMPClient.Result.BLOCK -> {
                        PhoneManagerProAnalytics.reportBackgroundEvent(
                            PhoneManagerProAnalytics.instance,
                            key =
                                if (activity is StartSplashPage) {
                                    StringDecoder.decodeString("")
                                } else {
                                    StringDecoder.decodeString("")
                                },
                            null
                        )
                    }
                    else -> Unit
                }

                if (success) {
                    PhoneManagerProAnalytics.reportBackgroundEvent(
                        PhoneManagerProAnalytics.instance,
                        key =
                        if (activity is StartSplashPage) {
                            StringDecoder.decodeString("")
                        } else {
                            StringDecoder.decodeString("")
                        },
                        mapOf(
                            StringDecoder.decodeString("")
                                to (((System.currentTimeMillis() - createdAtMillis).let {
                                    // Waits over 10 seconds collapse into one fixed value; shorter
                                    // ones are sent as whole seconds by integer division, e.g.
                                    // 3750 ms gives 3, and exactly 10000 ms is not over the limit
                                    // and gives 10.
                                    if (it > TimeUnit.SECONDS.toMillis(10L))
                                    {
                                        StringDecoder.decodeString("")
                                    } else {
                                        it / 1000
                                    }
                                }))
                        )
                    )
                    // Invoked only after the elapsed-time event has been passed to
                    // reportBackgroundEvent.
                    callback()
                }
            }
        }

        // No options are set on the builder, so the request uses the library defaults.
        val params = ConsentRequestParameters.Builder().build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
        // Assigned before the update request is issued, so the client already holds it when either
        // listener fires.
        umpClient.consentInformation = consentInformation
        // Success hands the activity to onInfoUpdated; failure passes the FormError to
        // onInfoUpdateFailed.
        consentInformation.requestConsentInfoUpdate(activity, params,
            { umpClient.onInfoUpdated(activity) }, { umpClient.onInfoUpdateFailed(it) })
    }
}
