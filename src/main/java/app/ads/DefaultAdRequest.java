/*
 * Message builder seeded with a default instance: ProtobufSettings for the no-argument constructor
 * and MessageClass for the other.
 */
package app.ads;

public final class DefaultAdRequest extends MessageBuilder2 implements MessageInfoProvider {
   public DefaultAdRequest() {
      super(ProtobufSettings.getDefaultInstance());
   }

   public DefaultAdRequest(com.google.android.gms.internal.ads.zuehF_2 marker) {
      super(MessageClass.getDefaultInstance());
   }
}
