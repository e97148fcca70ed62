/*
 * Drives the home screen: on every resume it updates the junk tip and animation from stored
 * config, and may show a rate-us popup. setupUi registers the activity with ActionRegistry,
 * reports an analytics entry, styles the title bar and attaches a click listener to each tool card
 * and list row. The popup last shown is kept in ratePopup so reportExit can dismiss it. startPage
 * is the helper for opening another screen tagged with the STARTUP operate source.
 */
package com.cyrito.ui.home

import app.actions.ActionClickListener
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import ui.base.BaseViewBindingActivity
import ui.click.ActionClickRouter
import ui.click.PageClickRouter
import app.measurement.StringDecoder
import com.cyrito.R
import com.cyrito.data.AppData
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.OperateSource
import com.cyrito.databinding.ActivityHomeBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.general.ex.setImageRes
import com.cyrito.ui.popup.rateus.RateUsPop
import entries.EntryClickListener
import callbacks.ClickHandler
import app.listeners.HomeClickListener
import app.listeners.MultiActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.PermissionClickListener
import app.listeners.RoutingClickListener
import registry.ActionRegistry
import text.StringUtils2
import app.util.TimeUtils
import tools.ToolClickHandler
import tools.ToolClickListener
import java.util.concurrent.TimeUnit

class StartHomePage : BaseViewBindingActivity<ActivityHomeBinding>() {

    // 记录打分的Popup，以便退出时关闭
    var ratePopup: RateUsPop? = null

    // 垃圾清理提示的时间间隔
    val tipIntervalMillis = TimeUnit.MINUTES.toMillis(15)

    /**
     * super runs before the screen work; only ON_RESUME is handled, so the tip, animation and
     * popup check rerun each time the page returns to the foreground.
     */
    override fun onLifecycleEvent(event: Lifecycle.Event) {
        super.onLifecycleEvent(event)
        if (Lifecycle.Event.ON_RESUME == event) {
            // 检查垃圾清理是否需要刷新
            val refreshJunk = {
                val junkLastUseTime = ConfigGetter.getConfig().junkLastUseTime
                val doRefresh = TimeUtils.isOlderThan(junkLastUseTime, tipIntervalMillis)
                getBinding().tvTips.visibility = if (doRefresh) View.VISIBLE else View.GONE
                getBinding().tvTips.text = TimeUtils.formatSize(AppData.instance.junkSize())
                getBinding().imgAnim.setImageRes(if (doRefresh) R.drawable.anim_junk_show else R.drawable.anim_junk)
            }
            // 垃圾清理不需要刷新
            val junkNotRefresh = {
                getBinding().tvTips.visibility = View.GONE
                getBinding().imgAnim.setImageRes(R.drawable.anim_junk_show)
            }
            // An empty src skips the age check: the tip is hidden and anim_junk_show plays.
            // Otherwise junkLastUseTime is checked against the 15-minute interval (900,000 ms);
            // when isOlderThan returns true the tip shows with anim_junk_show, else the tip is
            // hidden and anim_junk plays. The junk size text is set in both of those branches.
            if (StringUtils2.isEmpty(ConfigGetter.getConfig().src)) {
                junkNotRefresh()
            } else {
                refreshJunk()
            }

            // Builds a RateUsPop with an empty callback, shows it, and keeps it in ratePopup for
            // reportExit.
            val startRateUs = {
                val pop = RateUsPop(this) {
                    // do nothing
                }
                pop.show()
                ratePopup = pop
            }
            // The popup appears once the counter is 2 or more; resetting it to 0 right after stops
            // later resumes from showing it until the counter is raised back to 2.
            if (AppData.instance.rateCount >= 2) {
                startRateUs()
                AppData.instance.rateCount = 0
            }
        }
    }

    override fun setupUi() {
        ActionRegistry.register(this)
        // Reports entry to the analytics singleton under an event name obtained from
        // StringDecoder.
        PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decodeString(""))

        getBinding().apply {
            // The permission and settings icons made visible here receive ActionClickRouter and
            // PageClickRouter below; the title bar also gets the theme background and white title
            // text.
            viewTitle.imgPermission.visibility = View.VISIBLE
            viewTitle.imgSettings.visibility = View.VISIBLE
            viewTitle.root.setBackgroundColor(ContextCompat.getColor(this@StartHomePage, R.color.theme_bkg))
            viewTitle.tvTitle.setTextColor(ContextCompat.getColor(this@StartHomePage, R.color.text_title_white))
            // Each card or row gets its own listener built from this activity and an integer that
            // is passed through unchanged, so what a click does depends on that listener's class.
            layoutList.layoutAntivirus.setOnClickListener(
                MultiActionClickListener(this@StartHomePage, 0)
            )

            layoutList.layoutJunk2.setOnClickListener(
                ToolClickListener(
                    activity = this@StartHomePage, firstClick = 1
                )
            )

            imgAnim.setOnClickListener(
                ClickHandler(this@StartHomePage, 1)
            )

            viewTitle.imgPermission.setOnClickListener(
                ActionClickRouter(this@StartHomePage, 2)
            )
            viewTitle.imgSettings.setOnClickListener(
                PageClickRouter(this@StartHomePage, 2)
            )
            layoutMoreTool.cardApps.setOnClickListener(
                com.anythink.basead.ui.e0nA(
                    this@StartHomePage, 2
                )
            )
            layoutList.layoutApp.setOnClickListener(
                com.anythink.basead.ui.xQ_2(
                    this@StartHomePage, 1
                )
            )
            layoutList.layoutBattery.setOnClickListener(
                PermissionClickListener(this@StartHomePage, 0)
            )
            layoutMoreTool.cardSpeaker.setOnClickListener(
                NavigationClickListener(this@StartHomePage, 0)
            )
            layoutMoreTool.cardPhoto.setOnClickListener(
                ActionClickListener(this@StartHomePage, 1)
            )

            layoutMoreTool.cardLargeFile.setOnClickListener(
                RoutingClickListener(this@StartHomePage, 0)
            )

            layoutMoreTool.cardNotify.setOnClickListener(
                ToolClickHandler(
                    activity = this@StartHomePage, firstClick = 1
                )
            )
            layoutList.layoutWifi.setOnClickListener(
                EntryClickListener(
                    activity = this@StartHomePage, firstClick = 2
                )
            )
            // cardWifi uses the shared HomeClickListener.INSTANCE, so unlike the other listeners
            // it is not given this activity.
            layoutMoreTool.cardWifi.setOnClickListener(
                HomeClickListener.INSTANCE
            )
        }
    }

    /**
     * Starts cls as a new activity, putting OperateSource.STARTUP into the intent under a key
     * obtained from StringDecoder.
     */
    fun startPage(cls: Class<*>) {
        val intent =
            Intent(this@StartHomePage, cls).putExtra(StringDecoder.decodeString(""), OperateSource.STARTUP)
        startActivity(intent)
    }

    /**
     * Dismisses only the popup most recently stored by onLifecycleEvent; the ?. call does nothing
     * when ratePopup is null because no popup has been shown.
     */
    override fun reportExit() {
        ratePopup?.dismiss()
    }

    companion object {

        const val index = 0
    }

}
