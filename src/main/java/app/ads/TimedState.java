/*
 * Pairs a LoadTimingRecord with start and end times that both begin at -1.
 */
package app.ads;

public final class TimedState {

  public final LoadTimingRecord record;

  public long startTime;

  public long endTime;

  public TimedState(LoadTimingRecord record) {
    this.record = record;
    startTime = -1L;
    endTime = -1L;
  }
}
