/*
 * Uninstall counterpart of the zero-config wiring: the panel opens the default intent, while the
 * action button opens the JunkRouter junk page class with the stored uninstallTime as an extra.
 */
package com.cyrito.remote.monitor.app.ui

import com.cyrito.R
import com.cyrito.remote.monitor.app.AppMonitor
import com.cyrito.utils.JunkRouter

internal class AppMonitorRemoteViewsSetUninstallData1(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        views.setOnClickPendingIntent(R.id.container, AppMonitor.createDefaultIntent(views.context))
        views.setOnClickPendingIntent(R.id.btnAction, AppMonitor.createPushIntent(views.context, JunkRouter.getJunkPageClass(), views.uninstallTime))
        return Unit
    }

}
