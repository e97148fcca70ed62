/*
 * Supplies the update SQL for notification records. Room compiles this text once and hands the
 * statement out through acquire and release, so each caller must bind all three parameters again
 * before executing it.
 */
package dao;

import app.measurement.StringDecoder;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NotifyUpdateStatement extends SharedSQLiteStatement {
    public NotifyUpdateStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        StringDecoder.decodeString("er+7dcimaHe4yK9tvbHYs5zzzpnix7dRvcGnn5Rix7ab292P5M2pn9Te1Ky9sdiznPPOoN/Ip5/H5sdtjH+EiVa7vXSUxLSWx+fBvbuj0rib7M6e49Wxl9/Y1rLHtsO3qeGPbbGBh1Gnx6Ztsq7Jq6TZ35zVz7aW2NjQvMOrysOV6t6j6MC8mtPegoqMYqM=");
        return StringDecoder.decodeString("er+7dcimaHe4yK9tvbHYs5zzzpnix7dRvcGnn5Rix7ab292P5M2pn9Te1Ky9sdiznPPOoN/Ip5/H5sdtjH+EiVa7vXSUxLSWx+fBvbuj0rib7M6e49Wxl9/Y1rLHtsO3qeGPbbGBh1Gnx6Ztsq7Jq6TZ35zVz7aW2NjQvMOrysOV6t6j6MC8mtPegoqMYqM=");
    }
}
