/*
 * Dispatches on the LottieStatus ordinal of the clean animation. Stage 0 reports an analytics
 * event, sets the page's cleanDone and dismisses the dialog. Stage 2 shows the clean layout. Stage
 * 1 hides the clean tip and opens StartAllResultPage with the action type, operate source, scan
 * duration and page string as extras.
 */
package com.cyrito.ui.home.more.largefile

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.home.ex.result.StartAllResultPage
import dialog.CleanDialog
import app.measurement.StringDecoder

class PlayCleanAnimCallback(
    val page: StartScanLargeFilesPage,
    val dialog: CleanDialog
) : (LottieStatus) -> Unit {
    override fun invoke(status: LottieStatus) {
        when (status.ordinal) {
            2 -> {
                page.binding.layoutClean.visibility = View.VISIBLE
            }
            1 -> {
                page.binding.run {
                    tvCleanTip.visibility = View.GONE
                }

                val bundle = Bundle().apply {
                    putSerializable(StringDecoder.decodeString(""), ActionType.LARGE_FILE)
                    putSerializable(StringDecoder.decodeString(""), page.operateSource)
                    putLong(StringDecoder.decodeString(""), page.scanDuration)
                    putString(StringDecoder.decodeString(""), page.toString())
                }
                // Calling finish right after startActivity removes the scan page from the back
                // stack, so going back from the result page does not return to it.
                page.startActivity(Intent(page, StartAllResultPage::class.java).putExtras(bundle))
                page.finish()
            }
            0 -> {
                PhoneManagerProAnalytics.instance.reportInEvent(
                    StringDecoder.decodeString(""),
                    page.buildActionParams(ActionType.LARGE_FILE)
                )
                page.cleanDone = true
                dialog.dismiss()
            }
        }
    }
}
