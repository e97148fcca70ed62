/*
 * Stateless singleton handler that ignores its input and returns the future that zuehF_2.ZM7k
 * produces from null.
 */
package app.ads;

public final class EmptyResultTransformer implements AsyncResponseHandler {
   public static final EmptyResultTransformer INSTANCE = new EmptyResultTransformer();

   @Override
   public final ExecutableFuture zza(Object input) {
      return com.google.android.gms.internal.ads.zuehF_2.ZM7k(null);
   }
}
