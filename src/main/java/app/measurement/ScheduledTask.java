/*
 * Runnable that posts a ScheduledAction built from itself onto the dispatcher of the AppContext it
 * reaches through the holder's ClientComponents, so the start and end times travel with it.
 */
package app.measurement;

import app.work.ComponentHolder;

public final class ScheduledTask implements Runnable {
    public final ComponentHolder service;
    public final long startTime;
    public final long endTime;

    @Override
    public final void run() {
        ((ClientComponents) this.service.components).app.getExecutor().post(new ScheduledAction(this, 0));
    }

    public ScheduledTask(ComponentHolder holder, long startTime, long endTime) {
        this.service = holder;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
