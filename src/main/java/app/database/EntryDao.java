package app.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface EntryDao {
    Object insertEntry(final LongPair arg1, final Continuation<? super Unit> arg2);

    Object updateRange(final long arg1, final long arg2, final Continuation<? super Unit> arg3);

    Object getEntries(final Continuation<? super List<LongPair>> arg1);
}
