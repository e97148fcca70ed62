/*
 * Uninstall wiring for a non-zero config value: it builds the junk page push intent once, keeps it
 * in pendingIntent for the notification body and binds it to the whole panel.
 */
package com.cyrito.remote.monitor.app.ui

import com.cyrito.R
import com.cyrito.remote.monitor.app.AppMonitor
import com.cyrito.utils.JunkRouter

internal class AppMonitorRemoteViewsSetUninstallData2(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        views.pendingIntent =
            AppMonitor.createPushIntent(views.context, JunkRouter.getJunkPageClass(), views.uninstallTime)
        views.setOnClickPendingIntent(R.id.container, views.pendingIntent)
        return Unit
    }
}
