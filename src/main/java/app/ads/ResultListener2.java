/*
 * Listener that receives a TimedParamsBuilder on result, plus a deprecated message lookup for the
 * same params.
 */
package app.ads;

public interface ResultListener2 {
   void onResult(TimedParamsBuilder params);

   @Deprecated
   String getErrorMessage(TimedParamsBuilder params);
}
