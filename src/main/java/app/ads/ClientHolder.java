/*
 * Pairs a MediaFormatHolder with the shared DefaultPolicy instance, which every holder receives.
 */
package app.ads;

public final class ClientHolder {
   public final MediaFormatHolder client;
   public final ClientPolicy policy;

   public ClientHolder(MediaFormatHolder client) {
      config.DefaultPolicy policy = config.DefaultPolicy.INSTANCE;
      this.client = client;
      this.policy = policy;
   }
}
