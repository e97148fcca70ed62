/*
 * Looks up a value by string key; the annotation marks that implementations may return null.
 */
package app.analytics2;

import androidx.annotation.Nullable;

public interface ValueLookup {
    @Nullable
    Object lookupValue(String str);
}
