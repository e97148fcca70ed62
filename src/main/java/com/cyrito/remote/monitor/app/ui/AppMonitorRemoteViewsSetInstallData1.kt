/*
 * Install click wiring used when the config value is zero: the whole panel opens the default
 * intent and the action button opens the virus scan intent, while pendingIntent stays null.
 */
package com.cyrito.remote.monitor.app.ui

import com.cyrito.R
import com.cyrito.remote.monitor.app.AppMonitor

internal class AppMonitorRemoteViewsSetInstallData1(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        views.setOnClickPendingIntent(R.id.container, AppMonitor.createDefaultIntent(views.context))
        views.setOnClickPendingIntent(R.id.btnAction, AppMonitor.createScanVirusIntent(views.context))
        return Unit
    }
}
