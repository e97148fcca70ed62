/*
 * Registers its default instance with GeneratedMessageBase when loaded and answers the runtime
 * through dynamicMethod. That method returns ProgressBuilder builders and a ProtoInfo pairing the
 * default instance with a field table.
 */
package app.ads;

import app.measurement.StringTable;

/**
 * Lite message with a nested message field and several int fields, one defaulting to 1000.
 */
public final class ProgressMessage extends GeneratedMessageBase implements MessageInfoProvider {
  private static final ProgressMessage DEFAULT_INSTANCE = new ProgressMessage();
  private int bitField0_;
  private ProgressHeader header_;
  private int count_;
  private int mode_;
  private int value_;
  /**
   * Because this default is nonzero, a new instance and the default instance both report 1000
   * until the field is set.
   */
  private int maxSize_ = 1000;

  static {
    GeneratedMessageBase.registerDefaultInstance(ProgressMessage.class, DEFAULT_INSTANCE);
  }

  // Codes: 1 is-initialized flag, 3 message info, 4 new instance, 5 new builder, 6 default instance.
  @Override
  public final Object dynamicMethod(int method, Object arg) {
    // Code 1 becomes index 0 and returns 1 as a byte; code 2 and codes above 6 fall through to
    // null.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              return null;
            }
            return ProgressMessage.DEFAULT_INSTANCE;
          }
          // Builders are created through ProgressBuilder's int constructor with argument 1.
          return new ProgressBuilder(1);
        }
        return new ProgressMessage();
      }
      // The field table is handed to ProtoInfo together with the info string, with ValueVerifier
      // in third position.
      Object[] objects = {
        StringTable.StringDecoder.decodeString(""),
        StringTable.StringDecoder.decodeString(""),
        ValueVerifier.INSTANCE,
        StringTable.StringDecoder.decodeString(""),
        StringTable.StringDecoder.decodeString(""),
        StringTable.StringDecoder.decodeString(""),
        StringTable.StringDecoder.decodeString("")
      };
      ProgressMessage defaultInstance = ProgressMessage.DEFAULT_INSTANCE;
      String info = StringTable.StringDecoder.decodeString("");
      return new ProtoInfo(defaultInstance, info, objects);
    }
    return (byte) 1;
  }

  public static ProgressMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
