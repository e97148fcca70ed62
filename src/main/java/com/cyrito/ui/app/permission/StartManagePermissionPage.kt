/*
 * Lets the user turn on all-files access from one button. setupUi checks access first and shows
 * the enabled state if access is already granted. Otherwise it creates a PermissionHelper,
 * registers its launchers with a callback that rechecks access, and stores the helper so
 * requestPermission can use it later. requestPermission asks for storage permission and posts
 * LaunchGuideTask to the main thread 500 ms after the result arrives.
 */
package com.cyrito.ui.app.permission

import android.os.Handler
import android.os.Looper
import android.view.View
import ui.base.BaseViewBindingActivity
import ui.click.ActionClickRouter
import ui.click.PageClickRouter
import com.cyrito.R
import com.cyrito.databinding.ActivityPermissionManageBinding
import callbacks.LaunchGuideTask

class StartManagePermissionPage : BaseViewBindingActivity<ActivityPermissionManageBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0x00

        @JvmStatic
        fun requestPermission(receiver: StartManagePermissionPage) {
            // When permissionHelper is null, as it stays when access was already granted at setup,
            // the request is skipped.
            receiver.permissionHelper?.requestStoragePermission(receiver) { result ->
                Handler(Looper.getMainLooper()).postDelayed(
                    LaunchGuideTask(receiver, result),
                    500L
                )
            }
        }
    }

    override fun reportExit() {
    }

    override fun setupUi() {
        binding.viewTitle.tvTitle.setText(R.string.permission_landing_enable_btn)
        binding.viewTitle.imgBack.visibility = View.VISIBLE

        if (PermissionHelper.utils.hasAllFilesAccess(this)) {
            showEnabledState()
        } else {
            val helper = PermissionHelper()
            // The callback does not use granted; it rechecks hasAllFilesAccess, so the screen
            // switches only when access is really present.
            helper.registerLaunchers(this) { granted ->

                if (PermissionHelper.utils.hasAllFilesAccess(this)) {
                    showEnabledState()
                }
            }
            // The helper is stored only after its launchers are registered, and it exists only on
            // the no-access path.
            permissionHelper = helper

            binding.tvEnable.apply {
                isEnabled = true
                text = getString(R.string.guide_btn_enabled)
            }
        }

        binding.viewTitle.imgBack.setOnClickListener(ActionClickRouter(this, 1))

        binding.tvEnable.setOnClickListener(PageClickRouter(this, 1))
    }

    /**
     * Hides the button and shows imgEnabled; it is reached both at setup and from the launcher
     * callback.
     */
    fun showEnabledState() {
        binding.tvEnable.apply {
            isEnabled = false
            visibility = View.GONE
        }
        binding.imgEnabled.visibility = View.VISIBLE
    }


    /**
     * Read by requestPermission and null until setupUi finds access missing.
     */
    @JvmField
    var permissionHelper: PermissionHelper? = null
}
