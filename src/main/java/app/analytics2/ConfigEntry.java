/*
 * Defines a lite message holding a timestamp, an enabled flag and two FilterDataProto events, with
 * bitField recording which fields were set. Static setters write a field and set its presence bit.
 * Getters for the two events fall back to FilterDataProto's default instance when unset, so they
 * never return null. dynamicMethod dispatches per-operation behaviour by number, and the default
 * instance is registered when the class loads.
 */
package app.analytics2;

import app.common.StringDecoder;

public final class ConfigEntry extends GeneratedMessageLite2 implements MessageProvider {
  private static final ConfigEntry defaultInstance;
  /**
   * Presence bits: 1 timestamp, 2 source event, 4 target event, 8 enabled.
   */
  private int bitField;
  private int timestamp;
  private boolean enabled;
  private FilterDataProto targetEvent;
  private FilterDataProto sourceEvent;

  public static ConfigEntry getDefaultInstance() {
    return defaultInstance;
  }

  public final FilterDataProto getSourceEvent() {
    FilterDataProto result;
    // An unset event yields FilterDataProto's shared default instance rather than null.
    if (sourceEvent == null) {
      result = FilterDataProto.getDefaultInstance();
    } else {
      result = sourceEvent;
    }

    return result;
  }

  public final boolean getEnabled() {
    return enabled;
  }

  public final boolean hasTargetEvent() {
    return (4 & bitField) != 0;
  }

  public final FilterDataProto getTargetEvent() {
    FilterDataProto result;
    if (targetEvent == null) {
      result = FilterDataProto.getDefaultInstance();
    } else {
      result = targetEvent;
    }

    return result;
  }

  public final boolean hasEnabled() {
    return (8 & bitField) != 0;
  }

  public final boolean hasTimestamp() {
    return (1 & bitField) != 0;
  }

  /**
   * Returns 0 when unset; use hasTimestamp to tell an explicit 0 from absence.
   */
  public final int getTimestamp() {
    return timestamp;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Operation numbers are offset by one. So 1 gives byte 1, 3 the schema info with five field
    // entries, 4 a new entry, 5 a new DefaultInstanceProviderA and 6 the default; 2 and unknown
    // numbers give null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
      default:
        return null;
      case 2:
        String nativeStr1 = StringDecoder.decodeString("");
        String nativeStr2 = StringDecoder.decodeString("");
        String nativeStr3 = StringDecoder.decodeString("");
        String nativeStr4 = StringDecoder.decodeString("");
        String nativeStr5 = StringDecoder.decodeString("");
        Object[] objects = new Object[]{nativeStr1, nativeStr2, nativeStr3, nativeStr4, nativeStr5};
        String key = StringDecoder.decodeString("");
        return new RawMessageInfo(defaultInstance, key, objects);
      case 3:
        return new ConfigEntry();
      case 4:
        return new DefaultInstanceProviderA(null);
      case 5:
        return defaultInstance;
    }
  }

  static {
    ConfigEntry instance = (defaultInstance = new ConfigEntry());
    GeneratedMessageLite2
        .registerDefaultInstance(ConfigEntry.class, instance);
  }

  public static void setTimestamp(ConfigEntry conf, int value) {
    conf.bitField |= 1;
    conf.timestamp = value;
  }

  public static void setEnabled(ConfigEntry conf, boolean value) {
    conf.bitField |= 8;
    conf.enabled = value;
  }

  public static void setTargetEvent(ConfigEntry conf, FilterDataProto predicate) {
    conf.targetEvent = predicate;
    conf.bitField |= 4;
  }

  public static DefaultInstanceProviderA newBuilder4() {
    return (DefaultInstanceProviderA) defaultInstance.newBuilder();
  }

  public static void setSourceEvent(ConfigEntry entry, FilterDataProto proto) {
    entry.sourceEvent = proto;
    entry.bitField |= 2;
  }
}
