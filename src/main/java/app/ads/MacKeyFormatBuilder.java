/*
 * Builder over a new AdSettingsMessage builder; the FormatTag constructor ignores its tag.
 */
package app.ads;

public final class MacKeyFormatBuilder extends MessageBuilder2 implements MessageInfoProvider{
    public MacKeyFormatBuilder() {
      super(AdSettingsMessage.newBuilder());
    }

    public MacKeyFormatBuilder(FormatTag tag) {
      super(AdSettingsMessage.newBuilder());
    }
  }
