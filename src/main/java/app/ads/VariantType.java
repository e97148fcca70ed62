/*
 * Four named constants, each wrapping a string that toString returns unchanged. The constructor is
 * public, so more instances can be made. equals is not overridden, so two instances with the same
 * string are still different objects.
 */
package app.ads;

public final class VariantType {
   public static final VariantType FIRST_VARIANT = new VariantType(StringTable.StringDecoder.decodeString(""));
   public static final VariantType THIRD_VARIANT = new VariantType(StringTable.StringDecoder.decodeString(""));
   public static final VariantType FOURTH_VARIANT = new VariantType(StringTable.StringDecoder.decodeString(""));
   public static final VariantType SECOND_VARIANT = new VariantType(StringTable.StringDecoder.decodeString(""));
   public final String value;

   public VariantType(String value) {
      this.value = value;
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
