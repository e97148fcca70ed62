/*
 * Declares the suspending Room operations for notification records: insert one record, read every
 * record, and update records using a package name, title and post time.
 */
package dao;

import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotifyDao {

    Object insertNotifyInfo(NotifyInfo notifyInfo, Continuation<? super Unit> continuation);

    Object getAllNotifyInfo(Continuation<? super List<NotifyInfo>> continuation);

    Object updateNotifyInfo(String packageName, String title, long postTime, Continuation<? super Unit> continuation);
}
