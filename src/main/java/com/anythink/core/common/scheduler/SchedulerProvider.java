/*
 * Holds one private helper that returns the shared HandlerScheduler.
 */
package com.anythink.core.common.scheduler;

public final class SchedulerProvider {

    private static Scheduler getScheduler() {
        return HandlerScheduler.getInstance();
    }
}
