/*
 * Protocol-buffer lite style message holding a name string, a status int, a nested config message
 * and a presence bit field. A single default instance is created and registered with
 * GeneratedMessageBase when the class loads. dynamicMethod answers the runtime's requests for
 * instances, builders and the schema description.
 */
package app.ads;

import app.measurement.StringTable;

/**
 * Lite message with a string field, an int field and a nested message field.
 */
public final class AdConfigMessage extends GeneratedMessageBase implements MessageInfoProvider {
  /**
   * Shared default returned for code 6 and embedded in the message info. The field initializer
   * runs before the static block below, so the instance already exists when it is registered.
   */
  private static final AdConfigMessage DEFAULT_INSTANCE = new AdConfigMessage();
  private int bitField0_;
  private int status_;
  private ProtoMessageDefault config_;
  private String name_ = "";

  static {
    GeneratedMessageBase.registerDefaultInstance(AdConfigMessage.class, DEFAULT_INSTANCE);
  }

  // Codes: 1 is-initialized flag, 3 message info, 4 new instance, 5 new builder, 6 default instance.
  @Override
  public final Object dynamicMethod(int method, Object arg) {
    // Shifts the code to a zero-based index, so code 1 maps to index 0 and code 3 to index 2. Code
    // 2 and any code above 6 fall through to null.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              return null;
            }
            return AdConfigMessage.DEFAULT_INSTANCE;
          }
          return new AdConfigMessageBuilder((com.google.android.gms.internal.ads.zuehF_2) null);
        }
        return new AdConfigMessage();
      }
      Object[] objects = {
        StringTable.StringDecoder.decodeString(""),
        StringTable.StringDecoder.decodeString(""),
        StringTable.StringDecoder.decodeString(""),
        ValueVerifier.INSTANCE,
        StringTable.StringDecoder.decodeString("")
      };
      AdConfigMessage defaultInstance = AdConfigMessage.DEFAULT_INSTANCE;
      String info = StringTable.StringDecoder.decodeString("");
      return new ProtoInfo(defaultInstance, info, objects);
    }
    return (byte) 1;
  }

  public static AdConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
