/*
 * Holds a delay of 2500 milliseconds by default and an attempt count that starts at zero.
 */
package app.ads;

public final class TimeoutConfig {
  public int delayMs = 2500;
  public int attempts;
}
