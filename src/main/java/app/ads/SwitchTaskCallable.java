/*
 * Callable whose type picks its task: 0 reads battery status from the source, and any other type
 * creates a PrefetchTask from the source's scheduler.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class SwitchTaskCallable implements Callable {
    public final int type;
    public final Object source;

    @Override
    public final Object call() throws Exception {
        return switch (type) {
            // The source must match the class the type expects, or the cast throws
            // ClassCastException.
            case 0 -> ((BatteryStatusReader) source).readBatteryStatus();
            default -> {
                var provider = (PrefetchTaskProvider) source;
                yield new PrefetchTask(provider.scheduler);
            }
        };
    }

    public SwitchTaskCallable(Object source, int type) {
        this.type = type;
        this.source = source;
    }
}
