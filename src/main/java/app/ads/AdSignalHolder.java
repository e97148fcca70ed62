/*
 * Wraps the shared ConfigMessage3 instance in the builder; both constructors pass the same
 * instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zuehF_2;

public final class AdSignalHolder extends MessageBuilder2 implements MessageInfoProvider {

  public AdSignalHolder() {
    super(ConfigMessage3.getSharedInstance());
  }

  public AdSignalHolder(zuehF_2 other) {
    super(ConfigMessage3.getSharedInstance());
  }
}
