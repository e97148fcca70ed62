/*
 * Base type whose toString returns a fixed decoded string held in each instance.
 */
package app.ads;

public abstract class ConstantString extends BaseObject {
   public final String text = Strings.decodeString("");

   @Override
   public final String toString() {
      return this.text;
   }
}
