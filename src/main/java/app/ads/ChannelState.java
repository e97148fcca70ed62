/*
 * Holds per-channel state: a dispatcher and timestamp adjuster fixed at construction, a bit reader
 * over its own 64-byte buffer, and three mutable flags.
 */
package app.ads;

public final class ChannelState {
  public final Dispatcher header;
  public final TimestampAdjuster payload;
  public final BitReader reader;
  public boolean isClosed;
  public boolean isSent;
  public boolean hasPendingRead;

  public ChannelState(Dispatcher header, TimestampAdjuster payload) {
    this.header = header;
    this.payload = payload;
    this.reader = new BitReader(new byte[64], 64);
  }
}
