/*
 * A protobuf-lite style message holding a bit field and one byte-string field, with a builder, a
 * shared default instance and parsing from bytes. dynamicMethod dispatches on method minus 1.
 * Index 0 returns the byte 1, 2 returns message info listing two field names, 3 a new empty
 * message, 4 a new builder, and 5 the default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class KeyFormatMessage extends GeneratedMessageBase implements MessageInfoProvider {
   private static final KeyFormatMessage DEFAULT_INSTANCE = new KeyFormatMessage();
   // Field names are looked up reflectively through the message info, so they keep their names.
   private int zzd;
   /**
    * The field starts as zzgpe.F, so an unset key reads as that value and never as null.
    */
   private zzgpe zze = zzgpe.F;

   static {
      // Registering the default instance in the static initializer makes it available to
      // createBuilder and parsePartialFrom as soon as the class loads.
      GeneratedMessageBase.registerDefaultInstance(KeyFormatMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, Object arg) {
      int index = method - 1;
      // Index 1 has no case, so it returns null like any other unhandled value.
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
                  return new KeyFormatBuilder(null);
               }
            } else {
               return new KeyFormatMessage();
            }
         } else {
            Object[] fieldNames = new Object[]{StringTable.StringDecoder.decodeString(""), StringTable.StringDecoder.decodeString("")};
            return new RawMessage(DEFAULT_INSTANCE, "", fieldNames);
         }
      } else {
         return (byte) 1;
      }
   }

   public static KeyFormatBuilder newBuilder() {
      return (KeyFormatBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static void setKeyData(KeyFormatMessage message, zzgpe keyData) {
      message.zze = keyData;
   }

   public final zzgpe getKeyData() {
      return this.zze;
   }

   public final int getBitField() {
      return this.zzd;
   }

   public static KeyFormatMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   /**
    * Parses against the default instance with the given registry; parse errors surface as zzgqy.
    */
   public static KeyFormatMessage parseFrom(zzgpe bytes, ParseRegistry registry) throws zzgqy {
      return (KeyFormatMessage)GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, bytes, registry);
   }

   public static void clearBitField(KeyFormatMessage message) {
      message.zzd = 0;
   }
}
