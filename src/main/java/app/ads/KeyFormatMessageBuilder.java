/*
 * Builder that starts from a new KeyFormatMessage builder; the tagged constructor ignores its
 * argument.
 */
package app.ads;

public final class KeyFormatMessageBuilder extends MessageBuilder2 implements MessageInfoProvider {
    public KeyFormatMessageBuilder() {
      super(KeyFormatMessage.newBuilder());
    }

    public KeyFormatMessageBuilder(com.google.android.gms.internal.ads.zuehF_2 tag) {
      super(KeyFormatMessage.newBuilder());
    }
  }
