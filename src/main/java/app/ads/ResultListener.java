package app.ads;

/**
 * Callback contract for an operation that ends in either a result or an error event.
 */
public interface ResultListener {
    void onResult(SignalRequest2 adSlot);
    void onError(AdEvent error);
}
