/*
 * Background task that invokes a reflected static method with the host's context and a boolean
 * flag, parses the returned string into two longs, and writes them into a ProbeRecord builder.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.lang.reflect.InvocationTargetException;

public final class VersionProbeTask extends AsyncTask2 {

  public VersionProbeTask(CallbackHost callbackHost, RequestBuilder requestBuilder, int size)
  {
    super(callbackHost,
        (Strings.decodeString("")),
        (Strings.decodeString("")),
        requestBuilder, size, 3);

  }

  @Override
  public final void runTask() throws IllegalAccessException, InvocationTargetException {
    BooleanPreference flag = AdsConstants.PROBE_FLAG;
    boolean sign = (Boolean) zzba.zzc().e0nA(flag);
    // The method field comes from the base class; the null receiver means it is static and takes
    // the context and the flag.
    String output = (String) method.invoke(null, this.host.context, sign);
    LongPair result = new LongPair(output);
    // Both setters run while holding the builder's lock, so code that synchronizes on the same
    // builder sees neither value or both.
    synchronized (builder) {
      MessageBuilder firstBuilder = builder;
      long first = result.first;
      firstBuilder.ensureMutable();
      ProbeRecord.setFirst((ProbeRecord) firstBuilder.instance, first);
      MessageBuilder secondBuilder = builder;
      long second = result.second;
      secondBuilder.ensureMutable();
      ProbeRecord.setSecond((ProbeRecord) secondBuilder.instance, second);
    }
  }
}
