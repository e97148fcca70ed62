/*
 * BaseService with a one-shot start: start() runs onStart once and marks the task started, a
 * second call throws, and checkStarted() throws until then. The engine counts created and started
 * instances separately.
 */
package app.measurement;

public abstract class StatefulTask extends BaseService {
    public boolean started;

    public abstract void onStart();

    public StatefulTask(MeasurementEngine measurementEngine) {
        super(measurementEngine);
        engine.createdCount++;
    }

    public final void checkStarted() {
        if (!this.started) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
    }

    public final void start() {
        if (this.started) {
            throw new IllegalStateException(StringDecoder.decodeString(""));
        }
        // If onStart throws, started stays false and startedCount is not incremented, so start()
        // can be tried again.
        onStart();
        engine.startedCount++;
        this.started = true;
    }
}
