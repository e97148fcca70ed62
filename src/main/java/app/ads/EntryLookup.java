/*
 * Looks up a SessionResolver by index and key; callers must handle a null result.
 */
package app.ads;

import androidx.annotation.Nullable;

public interface EntryLookup {
    @Nullable
    SessionResolver lookup(int index, String key);
}
