/*
 * Lite message type with one shared default instance, registered with GeneratedMessageBase when
 * the class loads. dynamicMethod answers the base class's numbered requests.
 */
package app.ads;

public final class GeneratedLiteMessage extends GeneratedMessageBase implements MessageInfoProvider {
   /**
    * Created before the static block runs, so registration receives a non-null instance.
    */
   private static final GeneratedLiteMessage DEFAULT_INSTANCE = new GeneratedLiteMessage();
   // Field names are resolved reflectively by the message schema.
   private int zzd;
   private SettingsMessage4 zzf;
   private String zze = "";
   private String zzh = "";
   private long zzg;

   public static GeneratedLiteMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method, Object arg) {
      // method is shifted down by one. As a result, 1 returns the byte 1, 3 returns schema info
      // with five field entries, 4 a new empty message, 5 a new DefaultPayloadTask, and 6 the
      // default instance; any other value returns null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  return index != 5 ? null : DEFAULT_INSTANCE;
               } else {
                  return new DefaultPayloadTask((RequestOptions)null);
               }
            } else {
               return new GeneratedLiteMessage();
            }
         } else {
            // RawMessage pairs the default instance with an info string and these entries.
            Object[] fields = new Object[]{Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), Strings.Decoder.decodeString("")};
            GeneratedLiteMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessage(defaultInstance, Strings.Decoder.decodeString(""), fields);
         }
      } else {
         return (byte)1;
      }
   }

   static {
      GeneratedMessageBase.registerDefaultInstance(GeneratedLiteMessage.class, DEFAULT_INSTANCE);
   }
}
