/*
 * Declares a generic pool that can poll, fetch, store, trim and clear objects.
 */
package bitmappool;

public interface ObjectPool {
    Object poll();

    <T> T get(int size, Class<T> type);

    void trim(int level);

    <T> void put(T item);

    void clear();
}
