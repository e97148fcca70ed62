/*
 * Construction allocates an empty SparseIntArray and HashMap without keeping either, so instances
 * carry no state.
 */
package ui.constraint.parser;

import android.util.SparseIntArray;

import java.util.HashMap;

public final class CollectionsInitializer {
    public CollectionsInitializer() {
        new SparseIntArray();
        new HashMap();
    }
}
