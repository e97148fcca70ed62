/*
 * Transformer whose behaviour depends on kind. Kind 0 treats the payload as a string and the
 * argument as a Throwable, reports the error if the default flag is on, and returns the string.
 * Any other kind reports the Exception argument through the payload's xQ field and returns null.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

import app.measurement.StringDecoder;

public final class ErrorHandler implements Transformer {
  public final Object payload;
  public final int kind;

  public ErrorHandler(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object apply(Object arg) {
    switch (kind) {
    case 0: {
        String link = (String) payload;
        Throwable error = (Throwable) arg;
        ErrorSink sink = AdsConstants.DEFAULT_SINK;
        if ((boolean) FeatureFlags.defaultFlag.get()) {
            zzt.zzo().XRJkd(error, StringDecoder.decodeString(""));
        }
        return link;
    }
    default: {
        com.google.android.gms.internal.ads.PGV8_2 adLink = (com.google.android.gms.internal.ads.PGV8_2) payload;
        Exception e = (Exception) arg;

        // A null payload fails here with NullPointerException before anything is reported.
        Objects.requireNonNull(adLink);
        adLink.xQ.XRJkd(e, StringDecoder.decodeString(""));
        return null;
    }
    }
  }
}
