/*
 * Callback contract that receives one AdEventData for each event delivered.
 */
package app.ads;

public interface AdEventListener {
    void onEvent(AdEventData adEventData);
}
