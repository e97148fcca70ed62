/*
 * A MessageBuilder2 that starts from the default SecondaryPayloadType message and also serves as a
 * MessageInfoProvider.
 */
package app.ads;

public final class DefaultSignalsProvider extends MessageBuilder2 implements MessageInfoProvider {
  public DefaultSignalsProvider(com.google.android.gms.internal.ads.zuehF_2 source) {
    super(SecondaryPayloadType.defaultInstance());
  }

  public DefaultSignalsProvider() {
      super(SecondaryPayloadType.defaultInstance());
  }
}
