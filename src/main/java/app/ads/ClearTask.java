/*
 * Background task that discards the shared request data's result and always returns null.
 */
package app.ads;

public final class ClearTask extends ResultTask {
   @Override
   public final Object doInBackground(Object... requests) {
      this.requestData.result = null;
      return null;
   }

   public ClearTask(ReportingHandler clearHandler) {
      super(clearHandler);
   }
}
