/*
 * Message type holding one key size, with a shared default instance that is registered for the
 * class at load time. dynamicMethod answers the base class's numbered requests with a new
 * instance, a builder, the default instance, the byte 1, or message info built around the default.
 */
package app.ads;

public final class AesKeyFormat extends GeneratedMessageBase implements MessageInfoProvider {
    private static final AesKeyFormat defaultInstance = new AesKeyFormat();
    private int keySize;
    /**
     * @return The keySize.
     */
    public final int getKeySize() {
      return keySize;
    }

    

    @Override
    public final Object dynamicMethod(int method, Object arg0) {
      switch (method) {
        case 4: {
          return new AesKeyFormat();
        }
        case 5: {
          return new KeyParamsBuilder(null);
        }
        case 6: {
          return defaultInstance;
        }
        case 1: {
          return (byte) 1;
        }
        case 3: {
          Object[] objects = new Object[] {
            Strings.Strings.decodeString(""),
          };
          return new MessageInfo(defaultInstance, "", objects);
        }
        // Any method number not listed returns null.
        default: return null;
      }
    }

    public static KeyParamsBuilder newBuilder() {
    return (KeyParamsBuilder) defaultInstance.dynamicBuild();
  }

    public static AesKeyFormat getDefaultInstanceForType() {
    return defaultInstance;
  }

    public static AesKeyFormat getDefaultInstance() {
    return defaultInstance;
  }

    static { registerDefaultInstance(AesKeyFormat.class, defaultInstance); 
  }
    /**
     * Writes 16 straight into the given instance's key size field, with no builder involved.
     */
    public static void applyDefaultKeySize(AesKeyFormat instance) {
      instance.keySize = 16;
    }
  }
