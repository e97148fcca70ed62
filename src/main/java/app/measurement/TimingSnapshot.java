/*
 * Plain mutable holder for five long timing counters, each starting at zero.
 */
package app.measurement;

public final class TimingSnapshot {
    public long elapsed;
    public long lastSample;
    public long sampleCount;
    public long startTime;
    public long total;
}
