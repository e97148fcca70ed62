/*
 * Builds one default AdsLogEvent when the class loads by setting a single decoded string value on
 * a fresh builder.
 */
package app.ads;

public final class ConfigHolder5 {
   public static final AdsLogEvent DEFAULT_CONFIG;

   static {
      MessageBuilder2 builder = AdsLogEvent.newBuilder();
      String value = Strings.decodeString("ew==");
      // The builder's message is made mutable before its field is written directly.
      builder.ensureMutable();
      AdsLogEvent.setValue((AdsLogEvent)builder.message, value);
      DEFAULT_CONFIG = (AdsLogEvent)builder.build();
   }
}
