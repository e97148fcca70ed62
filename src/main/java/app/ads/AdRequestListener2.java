/*
 * Callback that receives each ad request event together with the callback used to answer it.
 */
package app.ads;

public interface AdRequestListener2 {
   void onRequest(AdRequestEvent event, AdRequestCallback callback);
}
