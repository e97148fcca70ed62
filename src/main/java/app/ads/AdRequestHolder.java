/*
 * Wraps a default message in the builder; which default instance is used depends only on the
 * constructor called.
 */
package app.ads;

import com.google.android.gms.internal.ads.zuehF_2;

public final class AdRequestHolder extends MessageBuilder2 implements MessageInfoProvider {

  public AdRequestHolder() {
    super(SignalMessage.getDefaultInstance());
  }

  public AdRequestHolder(BuilderTag tag) {
    super(SignalMessage2.getDefaultInstance());
  }

  public AdRequestHolder(zuehF_2 other) {
    super(SignalMessage3.getDefaultInstance());
  }
}
