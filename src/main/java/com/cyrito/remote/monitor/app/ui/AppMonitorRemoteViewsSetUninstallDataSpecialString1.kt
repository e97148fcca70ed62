/*
 * Builds the highlighted uninstall subtitle. It reads AppData.junkSize() and stores it in
 * views.uninstallTime for the intents built afterwards. It then formats the value with
 * TimeUtils.formatSize, inserts it into the subtitle string and colors that formatted segment with
 * monitor_highlight. The spannable is returned as Any and cast to CharSequence by the caller.
 */
package com.cyrito.remote.monitor.app.ui

import androidx.core.content.ContextCompat
import app.util.TimeUtils
import com.cyrito.R
import com.cyrito.data.AppData
import app.textspan.StyledText

internal class AppMonitorRemoteViewsSetUninstallDataSpecialString1(private val views: AppMonitorRemoteViews) : Function0<Any> {
    override operator fun invoke(): Any {
        val appDataConfig = AppData.instance
        val uninstallTime = appDataConfig.junkSize()
        views.uninstallTime = uninstallTime
        val formatted = TimeUtils.formatSize(uninstallTime)
        val builder = StyledText.Builder(
            views.context.getString(
                R.string.uq_junk_detected_special_scene_subtitle,
                formatted
            )
        )
        builder.segment = formatted
        builder.color(
            ContextCompat.getColor(
                views.context,
                R.color.monitor_highlight
            )
        )
        return builder.spannable
    }

}
