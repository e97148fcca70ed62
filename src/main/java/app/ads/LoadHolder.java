/*
 * Groups a payload supplier and an event task with a new Executors2 built with -1 and a mutable
 * buffer size.
 */
package app.ads;

import app.media.Executors2;

public final class LoadHolder {

    public final EventTask eventTask;
    public final Executors2 allocator;
    public int bufferSize;
    public final PayloadSupplier dataSource;

    public LoadHolder(PayloadSupplier payloadSupplier, EventTask eventTask) {
        Executors2 executors2 = new Executors2(-1);
        this.dataSource = payloadSupplier;
        this.eventTask = eventTask;
        this.allocator = executors2;
        // Starts at 1048576 (2^20). The field is not final, so callers may change it after
        // construction.
        this.bufferSize = 1048576;
    }
}
