/*
 * Defines a message type with three private fields and one shared default instance. invokeMethod
 * answers numbered requests with a flag, a field layout built on DEFAULT_INSTANCE, a new message,
 * a builder, or the default instance.
 */
package app.ads;

public final class SessionConfig extends GeneratedMessageBase implements MessageInfoProvider {
  private static final SessionConfig DEFAULT_INSTANCE = new SessionConfig();
  // These fields are resolved by name through the message info, so their names must not change.
  private int zzd;
  private long zze = -1L;
  private int zzf = 1000;

  static {
    GeneratedMessageBase.registerDefault(SessionConfig.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object invokeMethod(int method, Object arg) {
    // The code is shifted down by one: method 1 gives case 0, methods 3 to 6 give cases 2 to 5,
    // and method 2 or any other value returns null.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = new Object[] {
          Strings.Decoder.decode(""),
          Strings.Decoder.decode(""),
          Strings.Decoder.decode(""),
          ErrorCodeFilter.INSTANCE,
        };
        return new MessageLayout(
            DEFAULT_INSTANCE,
            Strings.Decoder.decode(""),
            objects);
      }
      case 3: {
        return new SessionConfig();
      }
      case 4: {
        return new SessionConfigBuilder();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default:
        return null;
    }
  }

  public static SessionConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
