/*
 * Builder for ItemListMessage seeded with its default instance. Both constructors start from the
 * same state whatever argument is passed.
 */
package app.ads;

public final class DefaultKeyMessage
    extends MessageBuilder2<ItemListMessage, DefaultKeyMessage>
    implements MessageInfoProvider {
  public DefaultKeyMessage() {
    super(ItemListMessage.getDefaultInstance());
  }

  public DefaultKeyMessage(com.google.android.gms.internal.ads.zuehF_2 xRJkd) {
    super(ItemListMessage.getDefaultInstance());
  }
}
