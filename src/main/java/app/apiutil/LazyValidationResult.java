package app.apiutil;

import java.util.concurrent.Callable;

public final class LazyValidationResult extends ValidationResult {
   public final Callable supplier;

   public LazyValidationResult(Callable supplier) {
      super(false, (String)null, (Throwable)null);
      this.supplier = supplier;
   }

   @Override
   public final String getErrorMessage() {
      try {
         String message = (String)this.supplier.call();
         return message;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }
}
