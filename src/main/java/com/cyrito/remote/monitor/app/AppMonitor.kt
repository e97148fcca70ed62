/*
 * Singleton that records each install or uninstall notification and builds the PendingIntents its
 * buttons launch. recordPush applies AppMonitorSaveConfig1 through ConfigGetter and sends
 * analytics events, one for every type and one more per type. The two update methods stamp
 * per-type pop times the same way. Both intent builders target either StartSplashPage or
 * StartUmpRouterPage and carry the real destination class name and an OperateSource as extras. The
 * inherited createIntent then wraps the result.
 */
package com.cyrito.remote.monitor.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cyrito.data.ConfigGetter
import com.cyrito.data.enums.OperateSource
import com.cyrito.event.PhoneManagerProAnalytics
import com.cyrito.remote.monitor.app.data.AppMonitorType
import com.cyrito.ui.abs.AbsMonitor
import com.cyrito.ui.home.main.virus.StartScanVirusPage
import com.cyrito.ui.splash.StartSplashPage
import com.cyrito.ui.splash.StartUmpRouterPage
import app.measurement.StringDecoder

object AppMonitor : AbsMonitor() {
    fun recordPush(type: AppMonitorType) {
        ConfigGetter.putConfig(AppMonitorSaveConfig1.instance)
        // This first event is sent for every type; the branch below adds a second event only for
        // INSTALL or UNINSTALL, so any other type yields just this one.
        PhoneManagerProAnalytics.instance.reportOut(StringDecoder.decodeString(""))
        if (type == AppMonitorType.INSTALL) {
            PhoneManagerProAnalytics.instance.reportOut(StringDecoder.decodeString(""))
        } else if (type == AppMonitorType.UNINSTALL) {
            PhoneManagerProAnalytics.instance.reportOut(StringDecoder.decodeString(""))
        }

    }

    fun updateInstallPopPushTime() {
        ConfigGetter.putConfig(AppMonitorSetInstallPopPushTime1.instance)
    }

    fun updateUninstallPopPushTime() {
        ConfigGetter.putConfig(AppMonitorSetUninstallPopPushTime1.instance)
    }

    fun createScanVirusIntent(context: Context): PendingIntent {
        // Only the splash page is opened directly; every other target goes through the router page
        return createIntent(context, Intent(context, if (StartSplashPage::class.java.name == StartScanVirusPage::class.java.name) StartSplashPage::class.java else StartUmpRouterPage::class.java)
            .putExtra(StringDecoder.decodeString(""), StartScanVirusPage::class.java.name)
            .putExtra(StringDecoder.decodeString(""), OperateSource.APP_INSTALL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /**
     * Same routing as createScanVirusIntent, but the destination is the caller's class and the
     * extras also carry uninstallTime, which is -1 when the views never set it.
     */
    fun createPushIntent(context: Context, targetClass: Class<*>, uninstallTime: Long): PendingIntent {
        return createIntent(context, Intent(context, if (StartSplashPage::class.java.name == targetClass.name) StartSplashPage::class.java else StartUmpRouterPage::class.java)
            .putExtra(StringDecoder.decodeString(""), targetClass.name)
            .putExtra(StringDecoder.decodeString(""), OperateSource.APP_UNINSTALL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra(StringDecoder.decodeString(""), uninstallTime)
        )
    }

}
