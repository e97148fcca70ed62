package com.cyrito.core.ump

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * The consent flow's results: after the consent info is updated, the form is shown where it is required.
 * onComplete gets the result, whether the app may go on, and the error if there was one.
 */
class UMPClient {
    enum class Result { STARTED, COMPLETE, UNKNOWN, USER_CHANNEL, BLOCK, ERROR }

    var onComplete: (Result, Boolean, FormError?) -> Unit = UmpCallback
    var consentInformation: ConsentInformation? = null

    // The consent info is up to date: the form flow starts, and the form is shown if it is required
    fun onInfoUpdated(activity: Activity) {
        onComplete(Result.STARTED, false, null)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            when {
                error != null -> onComplete(Result.USER_CHANNEL, true, error)
                consentInformation?.canRequestAds() == false -> onComplete(Result.BLOCK, true, null)
                else -> onComplete(Result.COMPLETE, true, null)
            }
        }
    }

    fun onInfoUpdateFailed(error: FormError) {
        onComplete(Result.ERROR, true, error)
    }
}
