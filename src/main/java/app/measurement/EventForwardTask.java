/*
 * Runnable that holds a user property's name, category, value and timestamp and, when run, passes
 * them unchanged to setUserPropertyInternal on the event manager, on whichever thread runs the
 * task.
 */
package app.measurement;

public final class EventForwardTask implements Runnable {
    public final AppMeasurementEventManager eventManager;
    public final String name;
    public final String category;
    public final Object value;
    public final long timestamp;

    public EventForwardTask(AppMeasurementEventManager eventManager, String name, String category, Object value, long timestamp) {
        this.eventManager = eventManager;
        this.name = name;
        this.category = category;
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.eventManager.setUserPropertyInternal(this.name, this.category, this.value, this.timestamp);
    }
}
