/*
 * Asks the user for a rating and routes it: under five stars opens the in-app feedback page, and
 * five stars starts an external intent. show() is gated by the activity state, a stored rated flag
 * and a stored day of month, while showWithAnalytics() checks only the activity. saveRateStatus
 * routes the rating, dismisses the dialog, persists the flag and then calls onRate.
 */
package com.cyrito.ui.popup.rateus

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import ui.base.BaseViewBindingDialog
import com.cyrito.data.ConfigGetter
import com.cyrito.databinding.PopRateUsBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.about.StartFeedbackPage
import java.util.Calendar
import app.measurement.StringDecoder

class RateUsPop(val activity: Activity, val onRate: () -> Unit) : BaseViewBindingDialog<PopRateUsBinding>(activity) {

    override fun setupUi() {
        binding.imgClose.setOnClickListener({
            dismiss()
        })

        binding.btnRate.setOnClickListener(View.OnClickListener {
            saveRateStatus(this)
        })
    }

    override fun show() {
        // Showing a dialog over a finishing activity would fail, so the call is dropped.
        if (activity.isFinishing) {
            return
        }
        if (ConfigGetter.getConfig().rateStatus) {
            return
        }

        // Shown at most once per day of the month
        val dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Only the day number is stored, so after a showing on the 5th, a call on the 5th of a
        // later month is skipped too.
        if (ConfigGetter.getConfig().rateShowDate == dayOfMonth) {
            return
        }
        // The day is saved before showing, so a second call on the same day returns at the check
        // above.
        ConfigGetter.putConfig { setRateShowDate(dayOfMonth) }

        PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decode(""),
                mapOf(StringDecoder.decode("") to StringDecoder.decode(""))
        )
        super.show()
    }

    fun showWithAnalytics() {
        if (activity.isFinishing) {
            return
        }
        PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decode(""),
                mapOf(StringDecoder.decode("") to StringDecoder.decode(""))
        )
        super.show()
    }

    companion object {
        fun saveRateStatus(mPreviewDialog: RateUsPop) {
            PhoneManagerProAnalytics.instance.reportInEvent(
                    StringDecoder.decode(""),
                    mapOf(StringDecoder.decode("") to (if (mPreviewDialog.binding.ratingBar.rating < 5f) StringDecoder.decode("") else StringDecoder.decode("")))
            )
            // The test is strict: 4.5 stars goes to feedback, and only a full 5 takes the other
            // branch.
            if (mPreviewDialog.binding.ratingBar.rating < 5f) {
                mPreviewDialog.activity.startActivity(Intent(mPreviewDialog.activity, StartFeedbackPage::class.java))
            } else {
                val uriString = StringDecoder.decode("")
                val intent = Intent(StringDecoder.decode("")).setData(Uri.parse(uriString))
                mPreviewDialog.activity.startActivity(intent)
            }
            mPreviewDialog.dismiss()
            ConfigGetter.putConfig { setRateStatus(true) }
            mPreviewDialog.onRate()
        }
    }

}
