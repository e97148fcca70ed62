/*
 * Immutable holder of a long delay, a repeating flag and an int retry count, all fixed at
 * construction.
 */
package app.ads;

public final class ScheduleSpec {
  public final long delayMillis;
  public final boolean repeating;
  public final int retries;

  public ScheduleSpec(long delayMillis, boolean repeating, int retries) {
    this.delayMillis = delayMillis;
    this.repeating = repeating;
    this.retries = retries;
  }
}
