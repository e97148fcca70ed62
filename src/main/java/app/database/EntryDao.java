package app.database;

import app.core.UnitInstance;

import app.coroutines.context.Continuation2;

import java.util.List;

public interface EntryDao {
    Object insertEntry(final LongPair arg1, final Continuation2<? super UnitInstance> arg2);

    Object updateRange(final long arg1, final long arg2, final Continuation2<? super UnitInstance> arg3);

    Object getEntries(final Continuation2<? super List<LongPair>> arg1);
}
