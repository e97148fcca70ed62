/*
 * Builder seeded with the AdSignalRequestMessage default instance; the BuilderTag constructor
 * ignores its tag.
 */
package app.ads;

public final class RsKeyFormatBuilder extends MessageBuilder2 implements MessageInfoProvider{
    public RsKeyFormatBuilder() {
      super(AdSignalRequestMessage.getDefaultInstance());
    }

    public RsKeyFormatBuilder(BuilderTag tag) {
      super(AdSignalRequestMessage.getDefaultInstance());
    }
  }
