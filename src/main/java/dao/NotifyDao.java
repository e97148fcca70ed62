package dao;

import common.UnitInstance;

import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;

import java.util.List;

import app.coroutines.context.Continuation2;

public interface NotifyDao {

    Object insertNotifyInfo(NotifyInfo notifyInfo, Continuation2<? super UnitInstance> continuation);

    Object getAllNotifyInfo(Continuation2<? super List<NotifyInfo>> continuation);

    Object updateNotifyInfo(String first, String second, long number, Continuation2<? super UnitInstance> continuation);
}
