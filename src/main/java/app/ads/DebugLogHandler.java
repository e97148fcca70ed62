/*
 * Reads one string entry from the event map and writes it to the ad log behind a prefix. An empty
 * entry logs a fixed message instead.
 */
package app.ads;

import java.util.Map;

import app.measurement.StringDecoder;

public final class DebugLogHandler implements EventListener3 {
  public DebugLogHandler() {
  }

  @Override
  public final void handleEvent(Object myObj2, Map map) {
    // String.valueOf turns a missing entry into the text "null", which takes the prefixed branch.
    String message = String.valueOf((String) map.get(StringDecoder.decodeString("")));
    AdLog.log(
        message.length() != 0
            ? StringDecoder.decodeString("").concat(message) :
            new String(StringDecoder.decodeString("")));
  }
}
