/*
 * Singleton character matcher whose matches returns false for every char.
 */
package app.ads;

public final class NeverMatcher extends ConstantString {
   public static final NeverMatcher INSTANCE = new NeverMatcher();

   public NeverMatcher() {
      super();
      Strings.decodeString("");
   }

   @Override
   public final boolean matches(char c) {
      return false;
   }
}
