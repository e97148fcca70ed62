/*
 * A builder for RequestMessage2, seeded from its default instance. The token constructor ignores
 * its token and behaves the same as the no-argument constructor.
 */
package app.ads;

public final class KeyTemplateBuilder extends Builder implements MessageInfoProvider {
   public KeyTemplateBuilder() {
      super(RequestMessage2.getDefaultInstance());
   }

   public KeyTemplateBuilder(AccessMarkers.Token token) {
      super(RequestMessage2.getDefaultInstance());
   }
}
