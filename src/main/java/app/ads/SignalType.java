/*
 * Three fixed SignalType constants, each wrapping a label that toString returns. The constructor
 * is public, so other labels can be created too.
 */
package app.ads;

public final class SignalType {
   public final String label;
   public static final SignalType TYPE_FIRST;
   public static final SignalType TYPE_THIRD;
   public static final SignalType TYPE_SECOND;

   static {
      TYPE_FIRST = new SignalType(Strings.decodeString(""));
      TYPE_SECOND = new SignalType(Strings.decodeString(""));
      TYPE_THIRD = new SignalType(Strings.decodeString(""));
   }

   public SignalType(String label) {
      this.label = label;
   }

   @Override
   public final String toString() {
      return this.label;
   }
}
