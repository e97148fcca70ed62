/*
 * Notification content view for one app monitor event, filled in entirely during construction.
 * Setup runs in a fixed order. It records the push unless skipTracking is set, then fills the
 * title, subtitle, thumbnail, action text and click intents for INSTALL or UNINSTALL, then wires
 * the cancel button. Helper classes read and write its fields, so pendingIntent and uninstallTime
 * only hold their final values after init finishes.
 */
package com.cyrito.remote.monitor.app.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.cyrito.R
import com.cyrito.core.firebase.PhoneManagerProConfig
import com.cyrito.remote.monitor.app.AppMonitor
import com.cyrito.remote.monitor.app.data.AppMonitorType
import app.measurement.StringDecoder

/**
 * skipTracking selects the mini layout and suppresses recordPush; showSpecialText chooses which
 * uninstall subtitle is shown.
 */
class AppMonitorRemoteViews(
    val context: Context,
    type: AppMonitorType,
    val showSpecialText: Boolean,
    val skipTracking: Boolean
) : RemoteViews(
    StringDecoder.decodeString(""),
    if (skipTracking) R.layout.app_monitor_panel_mini else R.layout.app_monitor_panel
) {
    /**
     * Only the SetInstallData2 or SetUninstallData2 helpers set this; otherwise it stays null, and
     * AppMonitorPush1 then falls back to an empty intent.
     */
    var pendingIntent: PendingIntent? = null
    /**
     * Stays -1 unless the special uninstall subtitle runs; that subtitle stores AppData.junkSize()
     * here before the uninstall intents read it.
     */
    var uninstallTime = -1L
    init {
        val monitor = AppMonitor
        val initWithRecord: AppMonitor.() -> Unit = {
            if (!skipTracking) recordPush(type)
        }
        val setInstallData: AppMonitor.() -> Unit = {
            updateInstallPopPushTime()
            setTextViewText(R.id.tvTitle, context.getString(R.string.uq_killer_unknown_notification_title))
            setTextViewText(R.id.tvSubtitle, context.getString(R.string.uq_killer_unknown_notification_subtitle))
            setImageViewResource(R.id.ivThumbnail, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.drawable.ic_unknown_notification_mini else R.drawable.ic_unknown_notification)
            setTextViewText(R.id.btnAction, context.getString(R.string.uq_app_intercept_view))

            val setPendingIntent1 = AppMonitorRemoteViewsSetInstallData1(this@AppMonitorRemoteViews)
            val setPendingIntent2 = AppMonitorRemoteViewsSetInstallData2(this@AppMonitorRemoteViews)
            // A zero config value gives the panel and the action button their own intents
            when (PhoneManagerProConfig.instance.getLongValue(StringDecoder.decodeString(""))) {
                0L -> setPendingIntent1()
                else -> setPendingIntent2()
            }
        }
        // The subtitle must be set before the intents are built, because specialString1 fills
        // uninstallTime, which createPushIntent then carries as an extra.
        val setUninstallData: AppMonitor.() -> Unit = {
            updateUninstallPopPushTime()
            setTextViewText(R.id.tvTitle, context.getString(R.string.uq_junk_detected_title))
            setImageViewResource(R.id.ivThumbnail, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.drawable.ic_uninstall_junk_file_mini else R.drawable.ic_uninstall_junk_file)
            setTextViewText(R.id.btnAction, context.getString(R.string.deep_scan))

            val specialString1 = AppMonitorRemoteViewsSetUninstallDataSpecialString1(this@AppMonitorRemoteViews)
            val specialString2 = AppMonitorRemoteViewsSetUninstallDataSpecialString2(this@AppMonitorRemoteViews)
            setTextViewText(R.id.tvSubtitle, (if (showSpecialText) specialString1() else specialString2()) as CharSequence)
            val setPendingIntent1 = AppMonitorRemoteViewsSetUninstallData1(this@AppMonitorRemoteViews)
            val setPendingIntent2 = AppMonitorRemoteViewsSetUninstallData2(this@AppMonitorRemoteViews)
            when (PhoneManagerProConfig.instance.getLongValue(StringDecoder.decodeString(""))) {
                0L -> setPendingIntent1()
                else -> setPendingIntent2()
            }
        }
        monitor.initWithRecord()
        // Types other than INSTALL and UNINSTALL get no text and no content intents, only the
        // cancel button below.
        when (type) {
            AppMonitorType.INSTALL -> monitor.setInstallData()
            AppMonitorType.UNINSTALL -> monitor.setUninstallData()
            else -> {}
        }
        // The cancel button is wired for every type; the type is passed as an extra in the intent
        // given to the inherited buildIntent.
        setOnClickPendingIntent(
            R.id.btnCancel,
            monitor.buildIntent(
                context, Intent(StringDecoder.decodeString("")).putExtra(StringDecoder.decodeString(""), type)
            )
        )
    }
}
