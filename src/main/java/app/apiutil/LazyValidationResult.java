/*
 * A failed ValidationResult whose error message is not stored but produced by the supplier anew on
 * every getErrorMessage call.
 */
package app.apiutil;

import java.util.concurrent.Callable;

public final class LazyValidationResult extends ValidationResult {
   public final Callable supplier;

   public LazyValidationResult(Callable supplier) {
      super(false, null, null);
      this.supplier = supplier;
   }

   @Override
   public final String getErrorMessage() {
      try {
         return (String)this.supplier.call();
      } catch (Exception e) {
         // getErrorMessage declares no checked exceptions, so a supplier failure is rethrown
         // wrapped.
         throw new RuntimeException(e);
      }
   }
}
