/*
 * Message type holding a version int, an optional AdConfigParams and a zzgpe value, registered
 * with GeneratedMessageBase through one shared default instance. The base class reaches
 * construction, builders, parsing and schema info through dynamicMethod, while the static setters
 * write fields directly on a given instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.Objects;

public final class AdConfig3
    extends GeneratedMessageBase
    implements
        MessageInfoProvider {
  private static final AdConfig3 DEFAULT_INSTANCE = new AdConfig3();
  // These field names are looked up reflectively by the message schema.
  private int zzd;
  private AdConfigParams zze;
  private zzgpe zzf = zzgpe.F;

  static {
    GeneratedMessageBase.registerDefaultInstance(AdConfig3.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int method, Object argument) {
    // Dispatch on method minus one: 1 returns the byte 1, 3 the schema info over the default
    // instance and three decoded strings, 4 a new empty message, 5 a new builder, 6 the shared
    // default; any other value, including 2, gives null. For example, method 4 gives index 3 and
    // reaches new AdConfig3().
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              return null;
            }
            return AdConfig3.DEFAULT_INSTANCE;
          }
          return new AdConfig3Builder(null);
        }
        return new AdConfig3();
      }
      Object[] fields = {Strings.decodeString(""), Strings.decodeString(""), Strings.decodeString("")};
      AdConfig3 defaultInstance = AdConfig3.DEFAULT_INSTANCE;
      return new MessageSchemaInfo(defaultInstance, "", fields);
    }
    return (byte) 1;
  }

  public static void resetVersion(AdConfig3 config) {
    config.zzd = 0;
  }

  public static void setParams(AdConfig3 config, AdConfigParams params) {
    Objects.requireNonNull(params);
    config.zze = params;
  }

  public static AdConfig3Builder newBuilder() {
    return (AdConfig3Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static AdConfig3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static AdConfig3 parseFrom(zzgpe bytes, ExtensionRegistry extensionRegistry) throws zzgqy {
    return (AdConfig3) GeneratedMessageBase.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
  }

  public static void setValue(AdConfig3 config, zzgpe value) {
    config.zzf = value;
  }

  public static AdConfig3 instance() {
    return DEFAULT_INSTANCE;
  }

  public final AdConfigParams getParams() {
    AdConfigParams params = this.zze;
    // An unset params field reads as AdConfigParams' default instance, so only hasParams tells
    // unset from set; setParams refuses null.
    return params == null ? AdConfigParams.getDefaultInstance() : params;
  }

  public final int getVersion() {
    return zzd;
  }

  public final boolean hasParams() {
    return zze != null;
  }

  public final zzgpe getValue() {
    return zzf;
  }
}
