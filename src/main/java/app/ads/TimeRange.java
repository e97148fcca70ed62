/*
 * Holds a named time span as a start offset and an end time, all fixed at construction.
 */
package app.ads;

public final class TimeRange {
  public final long endTime;
  
  public final String name;
  
  public final long startOffset;
  
  public TimeRange(String name, long startOffset, long endTime) {
    this.name = name;
    this.startOffset = startOffset;
    this.endTime = endTime;
  }
}
