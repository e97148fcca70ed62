/*
 * Shows installed apps with switches that pick which packages are excluded from notification
 * blocking. setupUi builds the adapter and its switch callback first, then loads the app list and
 * the saved JSON selection in lifecycleScope, marks and sorts the rows, and only then swaps the
 * spinner for the list. Each toggle edits selectedApps, writes the whole set back to config and
 * makes NotifyCleaner reload it. Back always returns to StartCleanNotifyPage.
 */
package com.cyrito.ui.home.more.notify.block

import adapter.AppListAdapter
import adapter.SortComparator
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import ui.base.BaseViewBindingActivity
import com.cyrito.R
import com.cyrito.data.AppInfoGetter
import com.cyrito.data.ConfigGetter
import com.cyrito.databinding.ActivityNotifyBlockBinding
import com.cyrito.ui.home.more.notify.StartCleanNotifyPage
import com.cyrito.ui.home.more.notify.notification.NotifyCleaner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.decor.ListDividerDecoration
import kotlinx.coroutines.launch
import listener.SwitchListener
import model.AppItem
import java.util.Collections

/**
 * 禁用通知服务启动页面
 */
class StartNotifyPage : BaseViewBindingActivity<ActivityNotifyBlockBinding>() {

    /**
     * Switched-on package names, seeded from the saved config in the coroutine and then edited by
     * the switch callback; it is the source for every config write.
     */
    private val selectedApps = ArrayList<String>()
    
    private var adapter: AppListAdapter? = null

    override fun onBackPressed() {
        // Starts StartCleanNotifyPage and finishes this page, so back always lands there whatever
        // opened this page.
        startActivity(Intent(this, StartCleanNotifyPage::class.java))
        finish()
    }

    override fun setupUi() {

        binding.viewTitle.tvTitle.text = getString(R.string.notice_disable_notify)
        binding.viewTitle.imgBack.visibility = View.VISIBLE

        binding.pbLoading.visibility = View.VISIBLE
        adapter = AppListAdapter()
        adapter!!.callback = object : SwitchListener {
            override fun onSwitchChanged(pkg: String, enable: Boolean) {
                if (enable) {
                    selectedApps.add(pkg)
                } else {
                    selectedApps.remove(pkg)
                }
                // The excluded packages are stored as a JSON array
                ConfigGetter.putConfig {
                    // Each toggle rewrites the whole selection; toHashSet drops duplicates, so a
                    // package saved twice is written once.
                    setNotBlockAppList(Gson().toJson(selectedApps.toHashSet()))
                }
                // Reloading right after the write lets the cleaner use the new exclusions without
                // restarting.
                NotifyCleaner.instance.loadNotBlockPackages()
            }
        }
        binding.rvNotificationApp.addItemDecoration(ListDividerDecoration())
        binding.rvNotificationApp.adapter = adapter
        (binding.rvNotificationApp.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        binding.viewTitle.imgBack.setOnClickListener { onBackPressed() }

        lifecycleScope.launch {
            // A null result leaves the list empty, but the spinner is still hidden and the list
            // shown.
            val appList: List<String>? = AppInfoGetter.instance.get(this@StartNotifyPage, true)
            // A missing or empty stored value makes fromJson return null, which the check below
            // skips.
            val savedState = Gson().fromJson<List<String>>(
                ConfigGetter.getConfig().notBlockAppList, object : TypeToken<List<String>>() {}.type
            )
            if (savedState != null) {
                selectedApps.addAll(savedState)
            }
            adapter?.let { appAdapter ->
                appAdapter.selected.clear()
                appAdapter.selected.addAll(selectedApps)
                appList?.let {
                    for (pkg in it) {
                        // A row starts switched on only if its package is in the saved selection;
                        // saved packages not in appList get no row but remain in selectedApps.
                        appAdapter.items.add(AppItem(pkg, appAdapter.selected.contains(pkg)))
                    }
                }
                // Enabled apps are sorted first, then by name, before one range notification
                // redraws every row.
                Collections.sort(appAdapter.items, SortComparator.BY_ENABLED_THEN_NAME)
                appAdapter.notifyItemRangeChanged(0, appAdapter.items.size)
            }

            binding.apply {
                pbLoading.visibility = View.GONE
                tvTip.visibility = View.VISIBLE
                rvNotificationApp.visibility = View.VISIBLE
            }
        }
    }

    override fun reportExit() {
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
