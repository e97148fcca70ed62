/*
 * Declares the coroutine-style data access for stored pairs of longs: insert one, run a two-bound
 * update, and read them all. Each call completes through a Kotlin Continuation.
 */
package app.database;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface EntryDao {
    Object insertEntry(final LongPair entry, final Continuation<? super Unit> continuation);

    Object updateRange(final long start, final long end, final Continuation<? super Unit> continuation);

    Object getEntries(final Continuation<? super List<LongPair>> continuation);
}
