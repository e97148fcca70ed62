/*
 * Shows a guide that tells the user how to grant a permission, chosen from two intent extras.
 * setupUi reads an optional tip and a PermissionType, using CONTACTS when the type is absent. It
 * then picks one of four setups: location, battery optimization, a named-permission guide or a
 * plain tip card. The three animated setups reveal layoutAnim only once the Lottie load reports
 * LOADED, so a failed load leaves the animation hidden. A tap on the root layout goes to
 * ClickHandler.
 */
package com.cyrito.ui.app.permission

import android.view.View
import ui.base.BaseViewBindingActivity
import com.cyrito.R
import com.cyrito.data.LottieStatus
import com.cyrito.databinding.ActivityPermissionGuideBinding
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.app.permission.data.PermissionType
import callbacks.ClickHandler
import app.measurement.StringDecoder

class StartGuideGetPermissionPage : BaseViewBindingActivity<ActivityPermissionGuideBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0x00
    }

    override fun reportExit() {
    }

    override fun setupUi() {
        val tip = intent.getStringExtra(StringDecoder.decode(""))
        // The cast is to a nullable type, so a missing extra falls through to CONTACTS instead of
        // throwing.
        val permissionType = intent.getSerializableExtra(StringDecoder.decode(""))
                as PermissionType? ?: PermissionType.CONTACTS

        // LOCATION and BATTERY_OPTIMIZATION ignore the tip. For every other type a non-blank tip
        // wins; for example, CALL_LOG with a tip of "x" shows the tip card, not the call log
        // guide.
        when (permissionType) {
            PermissionType.LOCATION -> setupBluetoothGuide()
            PermissionType.BATTERY_OPTIMIZATION -> setupPowerSaverGuide()
            else -> {
                if (tip.isNullOrBlank()) {
                    setupPermissionGuide(permissionType)
                } else {
                    setupTipGuide(tip)
                }
            }
        }
        binding.layoutRoot.setOnClickListener(ClickHandler(this, 0))
    }

    private fun setupBluetoothGuide() {
        binding.tvPermission.text = getString(R.string.permission_location_guide_title)
        binding.imgAnim.setLottieAnimation(R.raw.permission_location_guide) { status ->
            when (status) {
                LottieStatus.LOADED -> {
                    binding.layoutAnim.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun setupPowerSaverGuide() {
        binding.tvPermission.text = getString(R.string.lottie_permission_desc_ignore_battery)
        binding.imgAnim.setLottieAnimation(R.raw.permission_power_saving_guide) { status ->
            when (status) {
                LottieStatus.LOADED -> {
                    binding.layoutAnim.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun setupPermissionGuide(permissionType: PermissionType) {
        val permissionName = getString(
            when (permissionType) {
                PermissionType.CALL_LOG -> R.string.permission_call_log
                else -> R.string.permission_contacts
            }
        )
        // The title resource takes two arguments: the permission name and the settings label.
        binding.tvPermission.text = getString(R.string.permission_permission_guide_title,
            permissionName, getString(R.string.permission_settings))
        binding.imgAnim.setLottieAnimation(R.raw.permission_permission_guide) { status ->
            when (status) {
                LottieStatus.LOADED -> {
                    binding.layoutAnim.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    private fun setupTipGuide(tip: String) {
        // This is the only branch without an animation; it shows viewCard and leaves layoutAnim as
        // it was.
        binding.viewCard.visibility = View.VISIBLE
        binding.tvPermissionTip.text = getString(R.string.permission_tip_guide, tip)
    }

}
