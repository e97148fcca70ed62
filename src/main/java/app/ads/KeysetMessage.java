/*
 * A protobuf-lite style message with a bit field, an optional KeyInfoMessage and a byte-string,
 * accessed through static setters, getters, a builder and parsing from bytes. dynamicMethod
 * dispatches on method minus 1. It returns the byte 1, message info with three field names, a new
 * message, a new builder or the default instance. Index 1 and any value past 5 return null.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class KeysetMessage extends GeneratedMessageBase implements MessageInfoProvider {
   private static final KeysetMessage DEFAULT_INSTANCE = new KeysetMessage();
   // Field names are looked up reflectively through the message info, so they keep their names.
   private int zzd;
   /**
    * The field stays null until it is set, and the getters below depend on that null to tell set
    * from unset.
    */
   private KeyInfoMessage zze;
   /**
    * The field starts as zzgpe.F, so getKeyBytes never returns null for an unset field.
    */
   private zzgpe zzf = zzgpe.F;

   static {
      GeneratedMessageBase.registerDefaultInstance(KeysetMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, Object arg) {
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     return null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new KeysetBuilder(null);
               }
            } else {
               return new KeysetMessage();
            }
         } else {
            Object[] fieldNames = new Object[]{StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString("")};
            return new RawMessage(DEFAULT_INSTANCE, "", fieldNames);
         }
      } else {
         return (byte) 1;
      }
   }

   public static void setKeyFormat(KeysetMessage message, KeyInfoMessage keyFormat) {
      message.zze = keyFormat;
   }

   public static KeysetBuilder newBuilder() {
      return (KeysetBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static void setKeyBytes(KeysetMessage message, zzgpe keyBytes) {
      message.zzf = keyBytes;
   }

   public final int getBitField() {
      return this.zzd;
   }

   public final zzgpe getKeyBytes() {
      return this.zzf;
   }

   /**
    * getKeyFormat never returns null, so this check is the only way to tell an unset key format
    * from a set one.
    */
   public final boolean hasKeyFormat() {
      return this.zze != null;
   }

   public final KeyInfoMessage getKeyFormat() {
      KeyInfoMessage keyFormat = this.zze;
      // An unset field reads as KeyInfoMessage's default instance rather than null.
      if (keyFormat == null) {
         keyFormat = KeyInfoMessage.getDefaultInstance();
      }

      return keyFormat;
   }

   public static KeysetMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static KeysetMessage parseFrom(zzgpe bytes, ParseRegistry registry) throws zzgqy {
      // Parses against the default instance with the given registry; malformed input surfaces as
      // zzgqy.
      return (KeysetMessage)GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, bytes, registry);
   }

   public static void clearBitField(KeysetMessage message) {
      message.zzd = 0;
   }
}
