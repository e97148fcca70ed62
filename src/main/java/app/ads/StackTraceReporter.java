/*
 * Sends a captured stack trace to a reflected static method, then records the parsed start time
 * and status into the shared event builder under its lock.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class StackTraceReporter extends AsyncTask2 {

  public final StackTraceElement[] stackTrace;

  @Override
  public final void runTask() throws IllegalAccessException, InvocationTargetException {
    // A null trace records nothing.
    if (stackTrace != null) {
      // Wrapping the array in Object[] passes it as a single argument instead of spreading its
      // elements as separate arguments.
      TraceResult traceResult = new TraceResult((String) method.invoke(null, new Object[] { stackTrace }));
      synchronized (builder) {
        MessageBuilder2 messageBuilder = builder;
        long j = traceResult.timestamp;
        messageBuilder.beginEdit();
        AdsLogEvent.setStartTime((AdsLogEvent) messageBuilder.message, j);
        if (traceResult.hasFlag) {
          MessageBuilder2 messageBuilder2 = builder;
          // Status is 1 when the flag is true and 2 when it is false; with no flag, status 3 is
          // recorded instead.
          int i = true != traceResult.flag.booleanValue() ? 2 : 1;
          messageBuilder2.beginEdit();
          AdsLogEvent.setStatus((AdsLogEvent) messageBuilder2.message, i);
        } else {
          MessageBuilder2 messageBuilder3 = builder;
          messageBuilder3.beginEdit();
          AdsLogEvent.setStatus((AdsLogEvent) messageBuilder3.message, /* value= */ 3);
        }
      }
    }
  }

  public StackTraceReporter(CallbackHost callbackHost, RequestBuilder requestBuilder, int i, StackTraceElement[] stackTraceElementArr) {
    super(callbackHost, Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""), requestBuilder, i, 45);
    // The trace is kept as given and read only when runTask runs.
    stackTrace = stackTraceElementArr;
  }
}
