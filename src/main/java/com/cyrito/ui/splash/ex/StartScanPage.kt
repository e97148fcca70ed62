/*
 * Plays a four-second progress animation from 0 to 100, with ProgressListener handling frame
 * updates and ScanAnimationListener handling animator events. The animation pauses and resumes
 * with the activity. The event name from the launching intent is used on exit to remove a cached
 * entry from GlobalAdManager. openScanResultPage moves to the result screen, which finishes this
 * one.
 */
package com.cyrito.ui.splash.ex

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.measurement.StringDecoder
import app.splash.ProgressListener
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.databinding.ActivitySplashScanBinding
import kotlinx.coroutines.launch
import registry.ActionRegistry
import ui.base.BaseViewBindingActivity

class StartScanPage : BaseViewBindingActivity<ActivitySplashScanBinding>() {

    companion object {
        const val CPU_TEMP = 0
        private const val noTitle = 0
    }

    /**
     * Stays null when the extra is missing; removeCached then receives null.
     */
    @JvmField
    var eventName: String? = null

    /**
     * Created on first access in setupUi. noTitle is 0, so the range is 0..100 over 4000 ms.
     */
    private val progressAnimator by lazy {
        ValueAnimator.ofInt(noTitle, 100).apply {
            duration = 1000L * 4
            addListener(ScanAnimationListener(this@StartScanPage))
            addUpdateListener(ProgressListener(this@StartScanPage))
        }
    }

    override fun setupUi() {
        eventName = intent.getStringExtra(StringDecoder.decodeString(""))
        ActionRegistry.register(this)
        progressAnimator.start()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        // Pausing on ON_PAUSE freezes progress while hidden; ON_RESUME continues it from the same
        // point.
        if (Lifecycle.Event.ON_RESUME == event) {
            progressAnimator.resume()
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            progressAnimator.pause()
        }
    }

    override fun reportExit() {
        // Listeners are removed before cancel, so the cancel and end callbacks that cancel fires
        // never reach the listeners.
        progressAnimator.apply {
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        GlobalAdManager.instance.removeCached(eventName)
    }


    fun openScanResultPage() {
        // The result page's launch also finishes this activity.
        lifecycleScope.launch {
            StartScanResultPage.launch(activity = this@StartScanPage)
        }
    }

}
