/*
 * Implements AnalyticsDao over a RoomDatabase. Two entity adapters built in the constructor carry
 * the insert and delete statements, and each DAO method wraps its work in the database's thread
 * check and, for writes, a transaction. Events are bound and read as eleven columns in a fixed
 * order, id first, so the insert binding, the cursor reads and the EventEntity constructor must
 * stay aligned.
 */
package dao;

import android.database.Cursor;

import app.measurement.StringDecoder;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.EventEntity;

import java.util.ArrayList;
import java.util.List;

// Room's generated access to the stored events; its table name and SQL are hidden strings, as in the other DAOs.
public final class AnalyticsDao_Impl implements AnalyticsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<EventEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<EventEntity> deleteAdapter;

    public AnalyticsDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<EventEntity>(database) {
            @Override
            protected String createQuery() {
                return StringDecoder.decodeString("");
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventEntity entity) {
                // Placeholders are numbered from 1, so this order must match the column list of
                // the insert SQL.
                statement.bindLong(1, entity.id);
                bindText(statement, 2, entity.event);
                bindText(statement, 3, entity.category);
                bindText(statement, 4, entity.label);
                statement.bindLong(5, entity.timestamp);
                bindText(statement, 6, entity.params);
                statement.bindDouble(7, entity.value);
                bindText(statement, 8, entity.action);
                bindText(statement, 9, entity.actionCategory);
                bindText(statement, 10, entity.actionLabel);
                bindText(statement, 11, entity.eventName);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<EventEntity>(database) {
            @Override
            protected String createQuery() {
                return StringDecoder.decodeString("");
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, EventEntity entity) {
                // The delete statement binds only the id, so only the id of each passed entity
                // matters.
                statement.bindLong(1, entity.id);
            }
        };
    }

    /**
     * bindString does not accept null, so null text fields are bound as SQL NULL instead.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(EventEntity event) {
        // Room's check that this blocking call is not made inside a suspending transaction, done
        // before it opens its own transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(event);
            // Marking success before endTransaction commits the insert; if the insert throws, this
            // step is skipped and endTransaction rolls it back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<EventEntity> queryAll() {
        // The second argument is the number of bind arguments; this query takes none.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decodeString(""), 0);
        database.assertNotSuspendingTransaction();
        // Passing false reads the cursor directly instead of copying it first.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Sized from the row count; an empty table gives an empty list, never null.
            List<EventEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position 0 to 10, so the SELECT must return them in the same
                // order as the constructor's parameters.
                result.add(new EventEntity(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getString(5), cursor.getDouble(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10)));
            }
            return result;
        } finally {
            // Closing the cursor and releasing the pooled query run even if reading throws; once
            // released, the query object goes back to Room's pool and must not be used again.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void delete(List<EventEntity> events) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handleMultiple runs the delete once per event inside this one transaction, so either
            // every row goes or, on failure, none does; an empty list changes nothing.
            deleteAdapter.handleMultiple(events);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
