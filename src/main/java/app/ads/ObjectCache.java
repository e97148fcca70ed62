/*
 * Holds a WeakHashMap, whose entries drop once their keys become unreachable.
 */
package app.ads;

import java.util.WeakHashMap;

public final class ObjectCache {
    public final WeakHashMap weakCache = new WeakHashMap();
}
