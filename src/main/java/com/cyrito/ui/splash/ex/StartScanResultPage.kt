/*
 * Result screen that reports entry to analytics and schedules a DelayedNavigation two seconds
 * later. It shows the junk size line only when the config src is non-empty. Close and boost clicks
 * go to listeners built with codes 3 and 4. navigateAndFinish opens a given page carrying an
 * OperateSource extra and closes this screen. reportExit clears the handler so the delayed
 * navigation cannot run after exit.
 */
package com.cyrito.ui.splash.ex

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import app.actions.ActionClickListener
import app.listeners.NavigationClickListener
import app.measurement.StringDecoder
import app.util.TimeUtils
import app.work.DelayedNavigation
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivitySplashResultBinding
import com.cyrito.event.PhoneManagerProAnalytics
import registry.ActionRegistry
import text.StringUtils2
import ui.base.BaseViewBindingActivity

class StartScanResultPage : BaseViewBindingActivity<ActivitySplashResultBinding>() {

    /**
     * Kept so reportExit can cancel the pending delayed navigation; null until setupUi runs.
     */
    private var handler: Handler? = null

    companion object {
        /**
         * Finishing the caller after the start removes the scan page from the back stack.
         */
        fun launch(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity,
                    StartScanResultPage::class.java
                )
            )
            activity.finish()
        }
    }

    override fun setupUi() {
        ActionRegistry.register(this)
        PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decodeString(""))
        handler = Handler(Looper.getMainLooper()).apply {
            // Runs DelayedNavigation with code 2 on the main thread after 2000 ms unless it is
            // removed first.
            postDelayed(DelayedNavigation(this@StartScanResultPage, 2), 1000L * 2)
        }

        // Size is read from AppData once at setup; later changes do not update the text.
        val showJunkSize = { binding.tvTipsSub.let { it.text = TimeUtils.formatSize(AppData.instance.junkSize())
            it.visibility = View.VISIBLE }; Unit }
        val hideJunkSize = { binding.tvTipsSub.visibility = View.GONE; Unit }

        // An empty src sets the line GONE, so it takes no layout space; otherwise it shows the
        // formatted size.
        if (StringUtils2.isEmpty(ConfigGetter.getConfig().src)) hideJunkSize() else showJunkSize()

        binding.apply {
            tvClose.setOnClickListener(NavigationClickListener(this@StartScanResultPage, 3))
            btnBoost.setOnClickListener(ActionClickListener(this@StartScanResultPage, 4))
        }
    }

    fun navigateAndFinish(page: Class<*>, source: OperateSource) {
        startActivity(
            Intent(this, page).putExtra(
                StringDecoder.decodeString(""),
                source
            )
        )
        // Finishing here means back from the new page does not return to this result screen.
        finish()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun reportExit() {
        // Passing null removes every callback and message on this handler, including the pending
        // DelayedNavigation.
        handler?.removeCallbacksAndMessages(null)
    }
}
