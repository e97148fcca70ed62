/*
 * Two-field lite message with a shared default instance, registered with GeneratedMessageBase when
 * the class loads.
 */
package app.ads;

public final class GeneratedLiteMessageSimple extends GeneratedMessageBase implements MessageInfoProvider {
   private static final GeneratedLiteMessageSimple DEFAULT_INSTANCE = new GeneratedLiteMessageSimple();
   // Field names are resolved reflectively by the message schema.
   private int zzd;
   private String zze = "";

   public static GeneratedLiteMessageSimple getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg) {
      // method is shifted down by one. As a result, 1 returns the byte 1, 3 returns schema info
      // with two field entries, 4 a new empty message, 5 a new PayloadTask, and 6 the default
      // instance; any other value returns null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  return index != 5 ? null : DEFAULT_INSTANCE;
               } else {
                  return new PayloadTask((RequestOptions)null);
               }
            } else {
               return new GeneratedLiteMessageSimple();
            }
         } else {
            Object[] fields = new Object[]{Strings.Decoder.decodeString(""), Strings.Decoder.decodeString("")};
            GeneratedLiteMessageSimple defaultInstance = DEFAULT_INSTANCE;
            return new RawMessage(defaultInstance, Strings.Decoder.decodeString(""), fields);
         }
      } else {
         return (byte)1;
      }
   }

   static {
      GeneratedMessageBase.registerDefaultInstance(GeneratedLiteMessageSimple.class, DEFAULT_INSTANCE);
   }
}
