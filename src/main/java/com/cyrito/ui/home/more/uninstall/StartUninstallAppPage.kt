/*
 * Lists installed apps with their on-disk sizes for the uninstall screen. setupUi wires up the
 * adapter and the result launcher. A lifecycle-scoped coroutine then fetches package names,
 * measures and sorts them, and refreshes the adapter. The loading indicator is hidden once that
 * work ends, whether or not any packages came back.
 */
package com.cyrito.ui.home.more.uninstall

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import applist.AppListAdapter
import callbacks.ResultDispatcher
import ui.base.BaseViewBindingActivity
import com.cyrito.CyriToManagerPro
import com.cyrito.R
import com.cyrito.data.AppInfoGetter
import com.cyrito.databinding.ActivityUninstallBinding
import common.AdLog
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import kotlinx.coroutines.launch
import app.tagged.TaggedValue
import sort.TaggedValueComparator

class StartUninstallAppPage : BaseViewBindingActivity<ActivityUninstallBinding>() {

    @JvmField
    var uninstallLauncher : ActivityResultLauncher<Intent>? = null

    @JvmField
    var appAdapter : AppListAdapter? = null
    private var isReloadNeeded = false
    @JvmField
    var uninstallPending = false
    @JvmField
    var filterText: String = ""

    override fun setupUi() {
        binding.viewTitle.tvTitle.text = getString(R.string.uninstall_filter)
        binding.viewTitle.imgBack.visibility = View.VISIBLE

        appAdapter = AppListAdapter()
        appAdapter!!.listener = AdLog(this)
        binding.rvApps.adapter = appAdapter

        // registerForActivityResult must be called before the activity is STARTED, so this
        // registration has to stay in early setup code.
        uninstallLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 2) as ActivityResultCallback<ActivityResult>)

        lifecycleScope.launch {
            val packageNames = AppInfoGetter.instance.get(this@StartUninstallAppPage, true)
            if (!packageNames.isNullOrEmpty()) {
                appAdapter?.let { adapter ->
                    adapter.items.clear()
                    for (packageName in packageNames) {
                        val context: Context = CyriToManagerPro.HOLDER.application
                        // Size is the data directory plus the installed APK; stays 0 if either can't be read
                        var size = 0L
                        try {
                            val packageManager: PackageManager? = context.packageManager
                            val applicationInfo: ApplicationInfo? = packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                            val dataSize = File(applicationInfo?.dataDir).length()
                            size = dataSize + File(applicationInfo?.sourceDir).length()
                        } catch (e: Exception) {
                        }
                        adapter.items.add(TaggedValue(packageName, size))
                    }
                    // The list is sorted once after all items are added, so a single refresh over
                    // every position shows the final order; with 12 apps this is
                    // notifyItemRangeChanged(0, 12).
                    adapter.items.sortWith(TaggedValueComparator.INSTANCE)
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
            } else {
                // This branch runs when the lookup returned null or no names, and the list itself
                // is left as it was.
                binding.imgEmpty.visibility = View.VISIBLE
            }

            binding.pbLoading.visibility = View.GONE
        }

        binding.viewTitle.imgBack.setOnClickListener { finish() }
    }

    override fun reportExit() {}
}
