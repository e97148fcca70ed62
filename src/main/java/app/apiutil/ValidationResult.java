/*
 * Holds the outcome of a check: a success flag, an optional message and an optional cause. SUCCESS
 * is the shared passing value, and the two factories build failures. getErrorMessage can be
 * overridden so that a subclass supplies the message another way.
 */
package app.apiutil;

import androidx.annotation.NonNull;

import javax.annotation.Nullable;

public class ValidationResult {
   public static final ValidationResult SUCCESS = new ValidationResult(true, null, null);
   public final boolean success;
   @Nullable
   public final String errorMessage;
   @Nullable
   public final Throwable cause;

   public ValidationResult(boolean success, @Nullable String errorMessage, @Nullable Throwable cause) {
      this.success = success;
      this.errorMessage = errorMessage;
      this.cause = cause;
   }

   public static ValidationResult failureWithCause(@NonNull String message, @NonNull Throwable cause) {
      return new ValidationResult(false, message, cause);
   }

   public static ValidationResult failureWithMessage(@NonNull String message) {
      return new ValidationResult(false, message, null);
   }

   /**
    * Returns the stored message, which is null for SUCCESS and for results built with a null
    * message.
    */
   @Nullable
   public String getErrorMessage() {
      return this.errorMessage;
   }
}
