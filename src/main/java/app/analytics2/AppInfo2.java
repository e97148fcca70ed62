/*
 * Defines a lite message with two string fields and one nested message, and a bit field. A single
 * default instance is built when the class loads and registered with the base class. All
 * per-operation behaviour is reached through dynamicMethod by an operation number.
 */
package app.analytics2;

import app.common.StringDecoder;

public final class AppInfo2 extends GeneratedMessageLite2 implements MessageProvider {
  private static final AppInfo2 defaultInstance;
  private String appId = "";
  private String appVersion = "";
  private ConfigMessage3 extra;
  private int bitField;

  public static AppInfo2 getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // The operation number is offset by one. So 1 gives byte 1, 3 the schema info, 4 a new
    // AppInfo2, 5 a new AppInfoMutable and 6 the shared default; 2 and unknown numbers give null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
      default:
        return null;
      case 2:
        Object[] objects = new Object[]{StringDecoder.decodeString(""), StringDecoder.decodeString(""),
            StringDecoder.decodeString(""), StringDecoder.decodeString("")};
        String info = StringDecoder.decodeString("");
        return new RawMessageInfo(defaultInstance, info, objects);
      case 3:
        return new AppInfo2();
      case 4:
        return new AppInfoMutable();
      case 5:
        return defaultInstance;
    }
  }

  static {
    AppInfo2 instance = (defaultInstance = new AppInfo2());
    GeneratedMessageLite2
        .registerDefaultInstance(AppInfo2.class, instance);
  }
}
