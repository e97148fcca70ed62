/*
 * Binds a NotifyInfo's five fields to Room's insert statement, whose SQL text createQuery
 * supplies. Positions 1 to 5 carry id, package name, title, text and post time, so the
 * placeholders in that SQL must appear in the same order. Nullable text fields are bound as SQL
 * NULL.
 */
package dao;

import app.measurement.StringDecoder;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrito.ui.home.more.notify.notification.db.NotifyInfo;

public final class NotifyInfoInsertAdapter extends EntityInsertionAdapter<NotifyInfo> {
    public NotifyInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, NotifyInfo notifyInfo) {
        // The id is bound as a long at position 1, so its value is stored as given.
        statement.bindLong(1, notifyInfo.id);
        // Each nullable string is bound as NULL when absent, so a record with only a title stores
        // NULL in the package and text columns.
        if (notifyInfo.packageName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, notifyInfo.packageName);
        }
        if (notifyInfo.title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, notifyInfo.title);
        }
        if (notifyInfo.text == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, notifyInfo.text);
        }
        statement.bindLong(5, notifyInfo.postTime);
    }

    @Override
    public String createQuery() {
        return StringDecoder.decodeString("f8jCdca1aIC4maOPnpS4an/Iw3+Uwbag2uLIxq6r0rCl2o9Y1MqskZLZxbm0o9KppubQnuLGupDU6Na2tbvDuqHhzp7Vzq2RktnFubSj0qmm5tCe4sa6kNTo1ra1u8OrpurOntXOrZGS2cW5tKPSqabm0J7ixrqQ1OjWtrW7w76b8uOP4dSvkZLZxbm0o9KppubQnuLGupDU6Na2tbvDuqXt44/oyrWWxqKCo5COuY+Jmpee6c20msyhoXlvco12daauXLONh1o=");
    }
}
