/*
 * Passes host.config and a tracking flag to a reflected static method and stores the returned long
 * as the event's duration.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class TrackingEnabledTask extends AsyncTask2 {

  public final boolean trackingEnabled;

  @Override
  public final void runTask() throws IllegalAccessException, InvocationTargetException {
    // The result is unboxed, so the method must return a non-null Long.
    long longValue = (Long) method.invoke(null, new Object[] {host.config, trackingEnabled});
    synchronized (builder) {
      MessageBuilder2 messageBuilder = builder;
      messageBuilder.beginEdit();
      AdsLogEvent.setDuration((AdsLogEvent) messageBuilder.message, longValue);
    }
  }

  public TrackingEnabledTask(CallbackHost callbackHost, RequestBuilder requestBuilder, int i) {
    super(callbackHost, Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""), requestBuilder, i, 61);
    // The flag is read once here, so later changes to the settings do not reach runTask.
    trackingEnabled = callbackHost.settings.trackingEnabled;
  }
}
