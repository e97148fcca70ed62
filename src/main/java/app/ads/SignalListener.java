/*
 * Lifecycle callbacks, plus an onEvent that hands the listener a service and two strings.
 */
package app.ads;

public interface SignalListener {
   void onDestroy();

   void onEvent(AdServiceInterface3 service, String message, String extra);

   void onPause();

   void onResume();

   void onStart();

   void onStop();
}
