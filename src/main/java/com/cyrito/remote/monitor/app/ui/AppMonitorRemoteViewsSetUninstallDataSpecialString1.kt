package com.cyrito.remote.monitor.app.ui

import colors.ColorResolver
import com.cyrito.R
import com.cyrito.data.AppData
import formatting.formatSize
import app.textspan.StyledText

internal class AppMonitorRemoteViewsSetUninstallDataSpecialString1(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        val appDataConfig = AppData.config
        val uninstallTime = appDataConfig.getUninstallTime()
        views.uninstallTime = uninstallTime
        val formatted = uninstallTime.formatSize()
        val builder = StyledText.Builder(
            views.context.getString(
                R.string.uq_junk_detected_special_scene_subtitle,
                formatted
            )
        )
        builder.plainText = formatted
        builder.color(
            ColorResolver.resolve(
                views.context,
                2131099820
            )
        )
        return builder.text
    }

}
