/*
 * Message type with a text label and an optional SignalRequest config, backed by a shared default
 * instance registered at class load. dynamicMethod serves the base class's numbered requests, and
 * parseFrom reads bytes against the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class ConfigMessage11 extends GeneratedMessageBase implements MessageInfoProvider {
    private static final ConfigMessage11 defaultInstance = new ConfigMessage11();

    static {
      registerDefaultInstance(ConfigMessage11.class, defaultInstance);
    }

    public ConfigMessage11() {
      // New instances start with an empty label and no config.
      this.label = "";
      this.config = null;
    }
    private SignalRequest config;
    /**
     * @return The config, or the default instance when unset.
     */
    public final SignalRequest getConfig() {
      // Never returns null, because an unset config reads as SignalRequest's default; only
      // hasConfig tells an unset config apart from a set one.
      return config == null ? SignalRequest.getDefault() : config;
    }

    public final boolean hasConfig(){
        return config != null;
    }

    private String label;
    public final String getLabel() {
      return label;
    }

    

    @Override
    public final Object dynamicMethod(int method, Object arg0) {
      switch (method) {
        case 4: {
          return new ConfigMessage11();
        }
        case 5: {
          // Method 5 returns a DefaultPayloadTask as the builder, made with a null helper.
          return new DefaultPayloadTask((CryptoHelper) null);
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
              Strings.Strings.decodeString("")
            };
            String info =
                Strings.Strings.decodeString("");
          return new MessageInfo(defaultInstance, info, objects);
        }
        // Method numbers not listed return null.
        default: return null;
      }
    }

    public static ConfigMessage11 getDefaultInstanceForType() {
    return defaultInstance;
  }

    public static ConfigMessage11 getDefaultInstance() {
    return defaultInstance;
  }

    public static ConfigMessage11 parseFrom(
            zzgpe data,
            ExtensionRegistry extensionRegistry)
            throws zzgqy {
            // Parse failures surface as zzgqy, and a successful parse is cast from the base
            // result.
            return (ConfigMessage11)
        parseMessage(defaultInstance, data, extensionRegistry);
            }

  }
