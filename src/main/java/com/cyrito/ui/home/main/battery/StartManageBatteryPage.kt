/*
 * Runs a two-stage battery animation screen and then hands off to StartAllResultPage. Unless the
 * page came from a shortcut while PhoneManagerProConfig reports the feature disabled, it first
 * reports and requests a scan-scene ad and a result-scene ad, each with its own request code. The
 * scan Lottie animation plays first. When it completes, the tip text changes and the clean
 * animation replaces it on the same view. When that completes, the page starts the result page
 * with the action type, operate source and its own string form, then finishes. Back presses do not
 * close the page.
 */
package com.cyrito.ui.home.main.battery

import toast.ToastUtil
import batteryads.ConditionalPropertyParcel
import app.optimizer.ui.PageExitAnalyticsAction
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.measurement.StringDecoder
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityBatteryManageBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.ex.result.StartAllResultPage
import ui.base.BaseViewBindingActivity

class StartManageBatteryPage : BaseViewBindingActivity<ActivityBatteryManageBinding>() {
    override fun setupUi() {
        // Ads are skipped only for a shortcut launch whose config check returns false; a
        // non-shortcut launch always requests both.
        if (!fromShortcut || PhoneManagerProConfig.instance.isPhoneManagerProEnabled()) {
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildEventParams(ActionType.MANAGE_BATTERY, scanAdScene))
            // The scan request uses code 0 and a ConditionalPropertyParcel, while the result
            // request uses code 1 and a PageExitAnalyticsAction, so the two requests stay
            // distinguishable.
            GlobalAdManager.instance.requestAd(
                this,
                scanAdScene,
                REQUEST_CODE,
                ConditionalPropertyParcel(this))
            PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildEventParams(ActionType.MANAGE_BATTERY, resultAdScene))
            GlobalAdManager.instance.requestAd(this, resultAdScene, REQUEST_CODE_SECOND, PageExitAnalyticsAction(this))
        }
        // The callback gets every status of the scan animation, but only COMPLETE and START are
        // acted on.
        binding.imgAnim.setLottieAnimation(R.raw.manage_battery_scan) { status ->
            when (status) {
                LottieStatus.COMPLETE -> {
                    binding.tvTip.setText(R.string.cleaning_onhelp)
                    // Starting the clean animation from inside the scan COMPLETE branch chains the
                    // stages, so they never overlap on the view.
                    binding.imgAnim.setLottieAnimation(R.raw.manage_battery_clean) {
                        when (it) {
                            LottieStatus.COMPLETE -> {
                                binding.tvTip.visibility = View.GONE
                                val intent = Intent(
                                    this@StartManageBatteryPage, StartAllResultPage::class.java
                                ).putExtras(
                                    Bundle().apply {
                                        putSerializable(
                                            StringDecoder.decode(""), ActionType.MANAGE_BATTERY
                                        )
                                        putSerializable(
                                            StringDecoder.decode(""), operateSource
                                        )
                                        // The launching instance's toString is passed along as an
                                        // identifier of this page.
                                        putString(StringDecoder.decode(""), this@StartManageBatteryPage.toString())
                                    })
                                startActivity(intent)
                                // Finishing after startActivity removes this page from the back
                                // stack, so leaving the result page does not replay the animation.
                                finish()
                            }
                            else -> {
                            }
                        }
                    }
                }
                // Only the scan animation's START is reported; the clean animation's START falls
                // into its else branch.
                LottieStatus.START -> PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.MANAGE_BATTERY))
                else -> {
                }
            }
        }
    }

    /**
     * Shortcut launches map to BATTERY_SCAN, and any other operateSource value maps to
     * BATTERY_SCAN_DEFAULT.
     */
    val scanAdScene: AdScene
        get() = if (OperateSource.SHORTCUT == operateSource) AdScene.BATTERY_SCAN
        else AdScene.BATTERY_SCAN_DEFAULT

    val resultAdScene: AdScene
        get() = if (OperateSource.SHORTCUT == operateSource) AdScene.BATTERY_RESULT
        else AdScene.BATTERY_RESULT_DEFAULT

    /**
     * Overrides the base hook with an empty body; this page has nothing to tear down.
     */
    override fun reportExit() {}

    /**
     * super is not called, so back never closes the page; it only reports an action and shows the
     * processing toast.
     */
    override fun onBackPressed() {
        PhoneManagerProAnalytics.instance.reportInEvent(StringDecoder.decode(""), buildActionParams(ActionType.MANAGE_BATTERY))
        ToastUtil.show(R.string.txt_on_processing, 80f)
    }

    companion object {
        /**
         * The scan request uses REQUEST_CODE (0) and the result request uses REQUEST_CODE_SECOND
         * (1).
         */
        const val REQUEST_CODE = 0
        private const val REQUEST_CODE_SECOND = 1
    }
}
