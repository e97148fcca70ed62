/*
 * Install click wiring for any non-zero config value: one scan intent is stored in pendingIntent
 * and bound to the whole panel, with no separate intent set on the action button.
 */
package com.cyrito.remote.monitor.app.ui

import com.cyrito.R
import com.cyrito.remote.monitor.app.AppMonitor

internal class AppMonitorRemoteViewsSetInstallData2(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        views.pendingIntent = AppMonitor.createScanVirusIntent(views.context)
        views.setOnClickPendingIntent(R.id.container, views.pendingIntent)
        return Unit
    }
}
