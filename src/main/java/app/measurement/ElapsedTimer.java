/*
 * Records a name and a start time from SystemClock.elapsedRealtime at construction. The app clock
 * must be a non-null DefaultClock, but it is not used for the time.
 */
package app.measurement;

import android.os.SystemClock;

import app.clock.DefaultClock;

import java.util.Objects;

public final class ElapsedTimer {
    public final String name;
    public long startTime;

    public ElapsedTimer(AppMeasurement appMeasurement, String name) {
        this.name = name;
        Objects.requireNonNull((DefaultClock) appMeasurement.getClock());
        this.startTime = SystemClock.elapsedRealtime();
    }
}
