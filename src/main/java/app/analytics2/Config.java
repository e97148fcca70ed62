/*
 * Stores a name, two booleans, a nested Settings2, a strict flag and an int limit as a
 * GeneratedMessageLite2 message, with one shared default instance that the static block registers.
 * Field presence is kept as bits in flags: setName sets bit 2, hasVersion reads bit 1 and
 * hasTimeout reads bit 32. dynamicMethod answers numbered op codes with the default instance, a
 * new instance, a new builder or message info.
 */
package app.analytics2;

public final class Config extends GeneratedMessageLite2 implements FilterData {

  /**
   * The same object is returned by getDefaultInstance, used by newBuilder3 and dynamicMethod, and
   * registered in the static block.
   */
  private static final Config defaultInstance = new Config();
  public static Config getDefaultInstance() { return defaultInstance; }
  public static ConfigBuilder2 newBuilder3() { return (ConfigBuilder2) defaultInstance.newBuilder(); }

  private int flags;

  private String name = "";
  /**
   * This is static and takes the target instance, so it changes that object in place and records
   * presence of the name in bit 2.
   */
  public static void setName(Config instance, String value) {
    instance.flags |= 2;
    instance.name = value;
  }
  public final boolean hasVersion() { return (flags & 1) != 0; }
  public final boolean hasTimeout() { return (flags & 32) != 0; }

  public final String getName() { return name; }
  public final boolean isEnabled() { return enabled; }
  public final boolean isHidden() { return hidden; }

  /**
   * An unset config falls back to Settings2.getDefaultInstance() instead of returning null.
   */
  public final Settings2 getConfig() {
    Settings2 result = config;
    return result == null ? Settings2.getDefaultInstance() : result;
  }

  public final boolean isStrict() { return strict; }
  public final int getLimit() { return limit; }

  private boolean enabled;
  private boolean hidden;
  private Settings2 config;
  private boolean strict;
  private int limit;

  static {
    GeneratedMessageLite2.registerDefaultInstance(Config.class, defaultInstance);
  }

  @Override
  public final Object dynamicMethod(int op) {
    // op is shifted down by one before the switch. Op 1 returns byte 1, op 3 builds a
    // RawMessageInfo over the default instance and the decoded strings, op 4 a new Config, op 5 a
    // new builder, and op 6 the shared default. Op 2 and every other value return null.
    switch (op - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[]{Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString(""), Constants.StringDecoder.decodeString("")};
        Config instance = defaultInstance;
        String info = Constants.StringDecoder.decodeString("");
        return new RawMessageInfo(instance, info, objects);
      }
      case 3:
        return new Config();
      case 4:
        return new ConfigBuilder2(null);
      case 5:
        return defaultInstance;
      default:
        return null;
    }
  }
}
