/*
 * Passes a network tracker's capabilities and a start and end offset to a reflected static method.
 * It then writes the parsed range values into the shared event builder under its lock.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class TimedRangeTask extends AsyncTask2 {

  public final NetworkStateTracker2 request;
  public final long startOffset;
  public final long endOffset;

  @Override
  public final void runTask() throws IllegalAccessException, InvocationTargetException {
    // A null request records nothing.
    if (request != null) {
      // The two offsets are boxed to Long for the reflective call.
      RangeResult result = new RangeResult((String) this.method.invoke(null, new Object[] { request.capabilities, startOffset, endOffset }));
      synchronized (builder) {
        MessageBuilder2 messageBuilder = builder;
        long j = result.startValue;
        messageBuilder.beginEdit();
        AdsLogEvent.setRangeStart((AdsLogEvent) messageBuilder.message, j);
        // The start is always recorded, but a negative middle or end value is left unset; e.g. a
        // result with middle -1 and end 5 records only the start and the end.
        if (result.middleValue >= 0) {
          MessageBuilder2 messageBuilder2 = builder;
          long j2 = result.middleValue;
          messageBuilder2.beginEdit();
          AdsLogEvent.setRangeMiddle((AdsLogEvent) messageBuilder2.message, j2);
        }
        if (result.endValue >= 0) {
          MessageBuilder2 messageBuilder3 = builder;
          long j3 = result.endValue;
          messageBuilder3.beginEdit();
          AdsLogEvent.setRangeEnd((AdsLogEvent) messageBuilder3.message, j3);
        }
      }
    }
  }

  public TimedRangeTask(CallbackHost callbackHost, RequestBuilder requestBuilder, int i, NetworkStateTracker2 request, long startOffset, long endOffset) {
    super(callbackHost, Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""), requestBuilder, i, 11);
    this.request = request;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
  }
}
