/*
 * Plain subtitle for the normal scene, read from a string resource and returned as Any; it leaves
 * uninstallTime at -1.
 */
package com.cyrito.remote.monitor.app.ui

import com.cyrito.R

internal class AppMonitorRemoteViewsSetUninstallDataSpecialString2(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        return views.context.getString(R.string.uq_junk_detected_normal_scene)
    }
}
