/*
 * A stateless Transformer, shared through INSTANCE, that reports a Throwable via zzt.zzo() when
 * the logErrors setting is on and returns a fixed string either way.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

public final class ThrowableLogger implements Transformer {

  public static final ThrowableLogger INSTANCE = new ThrowableLogger();

  @Override
  public final Object apply(Object obj) {
    Throwable th = (Throwable) obj;
    AdHandler adHandler = AdsConstants.adHandler;
    if (((Boolean) AdSettings.logErrors.get()).booleanValue()) {
      String message = Strings.StringDecoder.decodeString("");
      zzt.zzo().XRJkd(th, message);
    }
    return Strings.StringDecoder.decodeString("");
  }
}
