/*
 * Gates the photo compress screen behind all-files storage access. onCreate reads the action type
 * extra. When access is already held, it opens the compress page at once. Otherwise it creates a
 * PermissionHelper and registers its launchers, whose callback opens the page only on a granted
 * result. The grant button asks that helper for storage permission, and the rationale callback
 * starts the permission guide page with the STORAGE type. Back always goes to the home page.
 */
package com.cyrito.ui.home.more.compress.permission

import android.content.Intent
import android.os.Bundle
import android.view.View
import ui.base.BaseViewBindingActivity
import com.cyrito.R
import com.cyrito.data.enums.ActionType
import com.cyrito.databinding.ActivityPermissionBinding
import com.cyrito.ui.app.permission.PermissionHelper
import com.cyrito.ui.app.permission.StartGuideGetPermissionPage
import com.cyrito.ui.app.permission.data.PermissionType
import com.cyrito.ui.home.StartHomePage
import com.cyrito.ui.home.more.compress.StartCompressImgPage
import strings.StringTable
import tasks.runAction

class StartGetPermissionPage : BaseViewBindingActivity<ActivityPermissionBinding>() {

    /**
     * Stays null when access was already held in onCreate, so the grant button then does nothing.
     */
    var permissionHelper: PermissionHelper? = null

    override fun setupUi() {
        binding.viewTitle.tvTitle.text = getString(R.string.photo_compress)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgBack.setOnClickListener { finish() }

        binding.btnGrant.setOnClickListener { requestPermission(this) }
    }

    override fun reportExit() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to COMPRESS.
        val actionType =
            (intent.getSerializableExtra(StringTable.decode("")) ?: ActionType.COMPRESS) as ActionType
        if (PermissionHelper.utils.hasAllFilesAccess(this)) {
            openCompressPage(actionType)
        } else {
            permissionHelper = PermissionHelper().apply {
                registerLaunchers(this@StartGetPermissionPage) { isGranted ->
                        if (isGranted) {
                            openCompressPage(actionType)
                        }
                    }
            }
        }
    }

    fun openCompressPage(actionType: ActionType) {
        // Only COMPRESS yields an intent; any other action type leaves intent null and nothing is
        // started.
        val intent = when (actionType) {
            ActionType.COMPRESS -> Intent(this, StartCompressImgPage::class.java).putExtra(
                StringTable.decode(""), operateSource
            ).putExtra(StringTable.decode(""), fromShortcut)

            else -> null
        }
        intent?.let {
            startActivity(it)
        }
    }

    /**
     * Does not call super; it starts the home page and finishes this one instead.
     */
    override fun onBackPressed() {
        val intent = Intent(this, StartHomePage::class.java)
        startActivity(intent)
        finish()
    }

    private companion object {
        fun requestPermission(activity: StartGetPermissionPage) {
            activity.permissionHelper?.requestStoragePermission(
                activity
            ) { rationale ->
                runAction {
                    val intent =
                        Intent(
                            activity, StartGuideGetPermissionPage::class.java
                        ).putExtra(StringTable.decode(""), rationale)
                            .putExtra(StringTable.decode(""), PermissionType.STORAGE)
                    activity.startActivity(intent)
                }

            }
        }
    }
}
