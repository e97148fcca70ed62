/*
 * Message type whose dispatch method answers numbered requests from the GeneratedMessageBase
 * machinery. Depending on the code, it returns a marker byte, its field schema, a new instance, a
 * builder or the shared default instance.
 */
package app.ads;

/**
 * Generated message holding two integers, a string and a repeated list of {@link MessageClass} entries.
 */
public final class ConfigMessage2 extends GeneratedMessageBase implements
    MessageInfoProvider {
  // Field names are looked up by name through the message info.
  private int zzd;
  private int zzg;
  private String zze = "";
  private WireList zzf = ProtoArrayList.EMPTY;
  @Override
  public final Object dispatch(int methodToInvoke, Object arg0) {
    // Code 1 returns byte 1. Code 3 builds a MessageInfo from the default instance, an info string
    // and an objects array that includes MessageClass and FieldType.INSTANCE. Codes 4 to 6 return
    // a new message, a TaskRunnerAdapter(1) or the default instance, and any other code returns
    // null.
    switch (methodToInvoke) {
      case 1: return (byte) 1;
      case 3: {
        Object[] objects = new Object[]{
            Strings.Strings.decodeString(""),
            Strings.Strings.decodeString(""),
            Strings.Strings.decodeString(""),
            MessageClass.class,
            Strings.Strings.decodeString(""),
            FieldType.INSTANCE
        };
        String info =
            Strings.Strings.decodeString("");
        return new MessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 4:
        return new ConfigMessage2();
      case 5:
        return new TaskRunnerAdapter(1);
      case 6: return DEFAULT_INSTANCE;
      default: return null;
    }
  }
  /**
   * Created and registered once when the class loads, so getDefaultInstance never returns null.
   */
  private static final ConfigMessage2 DEFAULT_INSTANCE;
  static {
    ConfigMessage2 defaultInstance = new ConfigMessage2();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(ConfigMessage2.class,
        defaultInstance);
  }

  public static ConfigMessage2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

}
