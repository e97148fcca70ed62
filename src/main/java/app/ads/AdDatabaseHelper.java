/*
 * Keeps the collaborators an ad event store works with, and offers a static step that writes the
 * newest rate-2 event timestamp from a list into the database. The constructor stores the given
 * references as they are, except stats, which it fetches from zzt.zzo() when the object is built.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;

public final class AdDatabaseHelper {
    public final DeviceInfo deviceInfo;
    public final EventLogger sqliteHelper;
    public final String name;
    public final ResultListener2 logger;
    public final Context context;
    public final zzj stats;

    // Stores the newest timestamp among events whose rate is 2
    public static final void updateLatestTimestamp(SQLiteDatabase db, ArrayList eventList) {
        int size = eventList.size();
        // Zero also marks that nothing was found. An empty list, a list with no rate-2 event, or
        // rate-2 timestamps of zero or below all leave it at 0.
        long maxTimestamp = 0L;
        for (int eventIndex = 0; eventIndex < size; eventIndex++) {
            // Each element must be a Message2, or the cast throws ClassCastException.
            Message2 event = (Message2) eventList.get(eventIndex);
            if (event.getRate() == 2 && event.getTimestampMicros() > maxTimestamp) {
                maxTimestamp = event.getTimestampMicros();
            }
        }
        // No update runs when nothing qualified. For rate-2 events at 5 and 9 and a rate-1 event
        // at 12, the value written is 9.
        if (maxTimestamp != 0L) {
            ContentValues contentValues = new ContentValues();
            // putLong puts the timestamp into contentValues, and the string it returns is used as
            // the where clause that picks the rows to update.
            String whereClause = StringBuilderUtils.putLong(maxTimestamp, contentValues, Strings.Strings.decodeString(""), "");
            db.update(Strings.Strings.decodeString(""), contentValues, whereClause, null);
        }
    }

    public AdDatabaseHelper(Context context, DeviceInfo deviceInfo, EventLogger sqliteHelper, FutureCallbackBinder futureCallbackBinder, String name, ResultListener2 logger) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.sqliteHelper = sqliteHelper;
        this.name = name;
        this.logger = logger;
        this.stats = (zzj) zzt.zzo().R();
    }
}
