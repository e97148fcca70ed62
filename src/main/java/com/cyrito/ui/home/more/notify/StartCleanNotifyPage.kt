/*
 * Shows recorded status-bar notifications and lets the user clear them all behind an animation and
 * ad requests. setupUi registers a private broadcast receiver, then loads the stored rows in a
 * coroutine, hides those whose package is no longer installed and switches between the list and
 * the empty state. The notifyInfos list, filled by both that load and the receiver, decides which
 * rows startCleanFlow deletes. startCleanFlow reports events, requests ads, plays the animation
 * that opens the result page on success, and deletes the rows in a separate coroutine. The
 * receiver stays registered until reportExit.
 */
package com.cyrito.ui.home.more.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import adapters.NotifyAdapter
import ui.base.BaseViewBindingActivity
import callback.AdCallback
import callback.AdLoadCallback
import app.ui.settings.ActionClickListener
import app.ui.settings.DispatchClickListener
import com.cyrito.R
import com.cyrito.core.ad.impl.GlobalAdManager
import com.cyrito.data.AppInfoGetter
import com.cyrito.data.LottieStatus
import com.cyrito.data.enums.ActionType
import com.cyrito.data.enums.AdScene
import com.cyrito.databinding.ActivityNotifyCleanerBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setLottieAnimation
import com.cyrito.ui.home.ex.result.StartAllResultPage
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfoManager
import app.measurement.StringDecoder
import app.ui.decor.ListDividerDecoration
import kotlinx.coroutines.launch
import app.monitor.ui.PageActionClickListener
import toast.ToastUtil

class StartCleanNotifyPage : BaseViewBindingActivity<ActivityNotifyCleanerBinding>() {
    private var adapter: NotifyAdapter? = null
    private var receiver: NotifyReceiver? = null
    /**
     * Rows removed from storage when cleaning; it holds every queried row plus each broadcast row,
     * independently of what the adapter shows.
     */
    private val notifyInfos = ArrayList<NotifyInfo>()

    companion object {
        @JvmField
        val notifyAction = StringDecoder.decodeString("")

        init {
            StringDecoder.decodeString("")
        }
    }

    override fun setupUi() {
        binding.viewTitle.tvTitle.text = getString(R.string.clean_notify)
        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.imgSettings.visibility = View.VISIBLE
        binding.viewTitle.imgSettings.setImageResource(R.drawable.svg_history)

        adapter = NotifyAdapter()
        binding.rvNotify.addItemDecoration(ListDividerDecoration())
        binding.rvNotify.adapter = adapter

        // 注册接收器
        receiver = NotifyReceiver()
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the matching unregister is
        // in reportExit.
        ContextCompat.registerReceiver(
            this,
            receiver,
            IntentFilter(notifyAction),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // 获取最新通知栏
        lifecycleScope.launch {
            val list = NotifyInfoManager.INSTANCE.queryAll()
            // Copied before the install filter below, so cleaning also deletes rows of uninstalled
            // packages that never appear in the list.
            notifyInfos.addAll(list)
            // Removing through the iterator avoids a ConcurrentModificationException; with 5 rows
            // of which 2 belong to uninstalled apps, 3 remain to display.
            list.iterator().run {
                while (hasNext()) {
                    val next = next()
                    if (!AppInfoGetter.instance.isInstalled(this@StartCleanNotifyPage, next.packageName)) {
                        remove()
                    }
                }
            }
            binding.pbLoading.visibility = View.GONE
            // Checked after filtering, so a store holding only uninstalled-app rows still shows
            // the empty state.
            if (list.isEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.tvTip.visibility = View.VISIBLE
            } else {
                adapter?.apply {
                    items.clear()
                    items.addAll(list)
                    // The adapter items are replaced wholesale and the full range is refreshed.
                    notifyItemRangeChanged(0, items.size)
                }
                binding.tvTip.visibility = View.GONE
                binding.btnCleanAll.visibility = View.VISIBLE
            }
        }

        binding.viewTitle.imgBack.setOnClickListener(DispatchClickListener(this, 3))

        binding.viewTitle.imgSettings.setOnClickListener(ActionClickListener(this, 3))

        binding.btnCleanAll.setOnClickListener(PageActionClickListener(this, 4))
    }

    /**
     * Each ad request is preceded by an event report for its scene, and the animation and the
     * deletion coroutine start together, so deletion does not wait for the animation to finish.
     */
    fun startCleanFlow() {
        PhoneManagerProAnalytics.instance.reportInEvent(
            StringDecoder.decodeString(""),
            buildEventParams(ActionType.EX, AdScene.uTSRH)
        )
        GlobalAdManager.instance.requestAd(this, AdScene.uTSRH, 1, AdCallback(this))
        PhoneManagerProAnalytics.instance.reportInEvent(
            StringDecoder.decodeString(""),
            buildEventParams(ActionType.EX, AdScene.XnSD3)
        )
        GlobalAdManager.instance.requestAd(this, AdScene.XnSD3, 0, AdLoadCallback(this))

        // 开始动效
        binding.imgAnim.setLottieAnimation(R.raw.notify_clean) {
            when (it) {
                LottieStatus.LOADING -> {
                    PhoneManagerProAnalytics.instance.reportInEvent(
                        StringDecoder.decodeString(""), buildActionParams(
                            ActionType.EX
                        )
                    )
                    binding.tvCleanTip.visibility = View.VISIBLE
                }
                // On success the result page gets the action type, the operate source and this
                // activity's toString in one bundle; finish then removes this page from the back
                // stack.
                LottieStatus.SUCCED -> {
                    binding.tvTip.visibility = View.GONE
                    startActivity(Intent(this, StartAllResultPage::class.java).apply {
                        val bundle = Bundle()
                        bundle.putSerializable(StringDecoder.decodeString(""), ActionType.EX)
                        bundle.putSerializable(
                            StringDecoder.decodeString(""),
                            getOperateSource()
                        )
                        bundle.putString(StringDecoder.decodeString(""), this@StartCleanNotifyPage.toString())
                        putExtras(bundle)
                    })
                    finish()
                }
                LottieStatus.FAILED -> {
                    binding.imgAnim.visibility = View.VISIBLE
                }
            }
        }

        // 删除所有已记录的通知
        lifecycleScope.launch {
            // Each row is deleted by its package name, text and post time together.
            notifyInfos.forEach {
                NotifyInfoManager.INSTANCE.delete(it.packageName, it.text, it.postTime)
            }
        }
    }

    override fun onBackPressed() {
        // While the animation view is visible, back only shows a toast and reports an event
        // instead of leaving the page.
        if (binding.imgAnim.visibility == View.VISIBLE) {
            ToastUtil.show(R.string.operate_in_progress, 80F)
            PhoneManagerProAnalytics.instance.reportInEvent(
                StringDecoder.decodeString(""),
                buildActionParams(ActionType.EX)
            )
            return
        }
        super.onBackPressed()
    }

    private inner class NotifyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                StringDecoder.decodeString("") -> {
                    val notifyInfo =
                        intent?.getSerializableExtra(StringDecoder.decodeString("")) as NotifyInfo?
                            ?: return
                    // New rows join the deletion list and go to the top of the adapter, which is
                    // then scrolled to position 0.
                    notifyInfos.add(notifyInfo)
                    adapter?.apply {
                        items.add(0, notifyInfo)
                        notifyItemChanged(0)
                        notifyItemRangeChanged(0, items.size)
                    }
                    binding.rvNotify.scrollToPosition(0)
                    // Shows the clean button and hides the empty state, even if the first load had
                    // found nothing.
                    binding.btnCleanAll.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                    binding.tvTip.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Unregisters the receiver registered in setupUi; if setupUi never ran, receiver is still null
     * and nothing is unregistered.
     */
    override fun reportExit() {
        receiver?.let {
            unregisterReceiver(it)
        }
    }
}
