/*
 * LifecycleTask bound to the given manager whose canExecute check always answers false.
 */
package app.measurement;

public final class DisabledFlag extends LifecycleTask {
    public DisabledFlag(MeasurementManager measurementHelper) {
        super(measurementHelper);
    }

    @Override
    public final boolean canExecute() {
        return false;
    }
}
