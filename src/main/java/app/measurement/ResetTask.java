/*
 * HttpRequest subclass whose run resets the scheduler's alarms, logs a verbose message and then
 * cancels the scheduler's timer, in that order.
 */
package app.measurement;

public final class ResetTask extends HttpRequest {
    public final AlarmScheduler appComponent;

    public ResetTask(AlarmScheduler alarmScheduler, AppComponents appComponents) {
        super(appComponents);
        this.appComponent = alarmScheduler;
    }

    @Override
    public final void run() {
        this.appComponent.resetAlarms();
        this.appComponent.components.getLogger().verboseLogger.log(Strings.decodeString(""));
        this.appComponent.timer.cancel();
    }
}
