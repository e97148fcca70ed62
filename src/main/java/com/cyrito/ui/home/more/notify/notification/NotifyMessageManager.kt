/*
 * Stores a posted notification. A NotifyInfo is built from the app label, the text and the post
 * time. It is dropped if it equals the last one kept on the NotifyCleaner; otherwise it becomes
 * that last one, is inserted through NotifyInfoManager and is sent out as a broadcast extra.
 */
package com.cyrito.ui.home.more.notify.notification

import android.content.Context
import android.content.Intent
import com.cyrito.data.AppInfoGetter
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo
import com.cyrito.ui.home.more.notify.notification.db.NotifyInfoManager
import strings.StringTable

suspend fun saveNotificationInfo(
    context: Context, packageName: String, content: CharSequence?,
    postTime: Long, progressOwner: NotifyCleaner
) {

    val appName = AppInfoGetter.instance.getAppLabel(context, packageName).toString()
    val time = postTime
    // Null content becomes an empty string, so the stored text is never null.
    val info = NotifyInfo(packageName, appName, content?.toString() ?: "", time)

    // Skip a repeat of the last stored notification
    if (progressOwner.notifyInfo == info) {
        return
    }
    progressOwner.notifyInfo = info

    NotifyInfoManager.INSTANCE.insert(info)
    val broadcast = Intent(StringTable.decode(""))
    broadcast.putExtra(StringTable.decode(""), info)
    context.sendBroadcast(broadcast)
}
