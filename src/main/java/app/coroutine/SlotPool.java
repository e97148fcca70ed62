/*
 * Public array of Filter slots plus head and size counters, with no logic of its own.
 */
package app.coroutine;

public abstract class SlotPool<S extends Filter<?>> {
    public S slots[];
    public int head;
    public int size;
}
