/*
 * Builds the About screen: a RecyclerView list of feedback and about entries, plus settings and
 * rate-us entries when their conditions hold, and a header showing the number of calendar days
 * since install. setupUi fills the list and the adapter and keeps both in fields, because the
 * inner click listener later needs them to remove the rate-us row. Tapping an entry reports an
 * analytics event and opens the matching page. For rate-us it shows RateUsPop instead, whose
 * callback drops the row once the config says the user has rated.
 */
package com.cyrito.ui.home.about

import ralneRix.AboutAdapter
import aboutitem.HomeAboutItem
import aboutlistener.HomeAboutItemClickListener
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import app.measurement.StringDecoder
import app.util.TimeUtils
import com.cyrito.R
import com.cyrito.core.firebase.SettingsParser
import com.cyrito.data.ConfigGetter
import com.cyrito.databinding.ActivityHomeAboutBinding
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.ui.about.StartAboutAppPage
import com.cyrito.ui.about.StartFeedbackPage
import com.cyrito.ui.app.setting.StartSettingsPage
import com.cyrito.ui.home.about.adapter.data.HomeAboutSettingsType
import com.cyrito.ui.popup.rateus.RateUsPop
import com.cyrito.utils.isChannelUser
import ui.base.BaseViewBindingActivity
import java.util.concurrent.TimeUnit

class StartAboutFunPage : BaseViewBindingActivity<ActivityHomeAboutBinding>() {
    /**
     * Kept in a field so reportExit can dismiss the popup if it is still showing.
     */
    var rateUsPop: RateUsPop? = null
    var itemList: ArrayList<HomeAboutItem>? = null
    var adapter: AboutAdapter? = null

    override fun onLifecycleEvent(lifecycleEvent: Lifecycle.Event?) {
        // Recomputed on every resume, so the day count stays current when the screen comes back to
        // the front.
        if (Lifecycle.Event.ON_RESUME === lifecycleEvent) {
            val appInstallTime = ConfigGetter.getConfig().appInstallTime
            // Whole days between the two startOfDay values, using integer division: a difference
            // of 172,800,000 ms gives 2.
            val protectDays =
                (TimeUtils.startOfDay(System.currentTimeMillis()) - TimeUtils.startOfDay(
                    appInstallTime
                )) / TimeUnit.DAYS.toMillis(1)
            // Plus one so the install day itself counts as day 1; the 2-day difference above is
            // shown as 3.
            binding.tvProtectDays.text = (protectDays + 1).toString()
        }
    }

    override fun setupUi() {
        val list = mutableListOf(
            HomeAboutItem(
                R.drawable.ic_feedback,
                R.string.feedback
            ,
                HomeAboutSettingsType.FEEDBACK
            ),
            HomeAboutItem(
                R.drawable.ic_about_us,
                R.string.about
            ,
                HomeAboutSettingsType.ABOUT
            )
        )

        // A remote switch decides whether the settings entry is shown
        val hasSettingPage = if (isChannelUser()) {
            // Channel users take applyGlobal from the primary settings, everyone else from the
            // secondary settings.
            SettingsParser.INSTANCE.primarySettings.applyGlobal
        } else {
            SettingsParser.INSTANCE.secondarySettings.applyGlobal
        }

        if (hasSettingPage) {
            list.add(
                HomeAboutItem(
                    R.drawable.ic_home_settings,
                    R.string.settings
            ,
                    HomeAboutSettingsType.SETTINGS
                )
            )
        }

        // Rate-us is offered only while rateStatus is false, so once it is set the entry is left
        // out on later setups.
        val memoryConfig = ConfigGetter.getConfig()
        if (!memoryConfig.rateStatus) {
            list.add(
                HomeAboutItem(
                    R.drawable.ic_star,
                    R.string.rate_us
                ,
                    HomeAboutSettingsType.RATE_US
                )
            )
        }

        // The same list is passed to the adapter and kept in itemList, which the rate-us callback
        // edits before notifying the adapter.
        itemList = list as ArrayList<HomeAboutItem>
        adapter = AboutAdapter(list)
            .apply { listener = HomeAboutItemClickListenerImpl() }
        binding.rvAboutList.adapter = adapter

        binding.viewTitle.imgBack.visibility = View.VISIBLE
        binding.viewTitle.tvTitle.setText(R.string.about)
        // The back arrow only closes this activity.
        binding.viewTitle.imgBack.setOnClickListener { v: View? -> finish() }
    }

    /**
     * Dismisses the rate-us popup when the screen is left, so it is not left showing.
     */
    override fun reportExit() {
        rateUsPop?.dismiss()
    }

    inner class HomeAboutItemClickListenerImpl() : HomeAboutItemClickListener {
        override fun onItemClickListener(type: HomeAboutSettingsType?) {
            // A null type falls to the empty else branch and does nothing.
            when (type) {
                HomeAboutSettingsType.ABOUT -> {
                    PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
                    val intent: Intent = Intent(this@StartAboutFunPage, StartAboutAppPage::class.java)
                    startActivity(intent)
                }
                HomeAboutSettingsType.SETTINGS -> {
                    PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
                    val settingsIntent = Intent(this@StartAboutFunPage, StartSettingsPage::class.java)
                    startActivity(settingsIntent)
                }
                HomeAboutSettingsType.RATE_US -> {
                    PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
                    // Each tap creates a new popup that replaces the field; the lambda runs
                    // whenever RateUsPop invokes it.
                    rateUsPop = RateUsPop(this@StartAboutFunPage) {
                        // Drop the rate entry once the user has rated
                        val list = itemList ?: return@RateUsPop
                        // Re-checks the stored rateStatus, so closing the popup without rating
                        // leaves the row in place.
                        if (ConfigGetter.getConfig().rateStatus) {
                            // The row is looked up with a probe item that carries only the RATE_US
                            // type and zero resource ids.
                            val index = list.indexOf(
                                HomeAboutItem(
                                    0,
                                    0,
                                    HomeAboutSettingsType.RATE_US
                                )
                            )
                            list.removeAt(index)
                            adapter?.apply {
                                notifyItemRemoved(index)
                                // After the removal, rows from 0 up to the new size are rebound so
                                // the remaining rows pick up their shifted positions.
                                notifyItemRangeChanged(INITIAL_INDEX, list.size)
                            }
                        }
                    }
                    rateUsPop?.showWithAnalytics()
                }
                HomeAboutSettingsType.FEEDBACK -> {
                    PhoneManagerProAnalytics.instance.reportIn(StringDecoder.decode(""))
                    val feedbackIntent = Intent(this@StartAboutFunPage, StartFeedbackPage::class.java)
                    startActivity(feedbackIntent)
                }
                else -> {}
            }
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
