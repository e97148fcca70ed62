package app.crash;

import app.measurement.StringDecoder;

import android.util.Log;

/**
 * Checks whether a log level is enabled for its tag; levels from 4 up always are.
 */
public final class Logger2 {
  public static final Logger2 INSTANCE;

  public final String tag;

  static {
    StringDecoder.decodeString("");
    INSTANCE = new Logger2(StringDecoder.decodeString(""));
  }

  public Logger2(String tag) {
    this.tag = tag;
  }

  public final boolean isLoggable(int level) {
    return Log.INFO <= level || Log.isLoggable(tag, level);
  }
}
