/*
 * Holds a ScheduledPayload together with an int index and a long timestamp in final fields, with
 * no behaviour of its own.
 */
package app.ads;

public final class ScheduledItem {
    public final ScheduledPayload item;
    public final int index;
    public final long timestamp;
    public ScheduledItem(ScheduledPayload payload, int i, long j) {
        this.item = payload;
        this.index = i;
        this.timestamp = j;
    }
}
