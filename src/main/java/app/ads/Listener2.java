package app.ads;

/**
 * Callback that receives a SignalQueue for each event and one notice on close.
 */
public interface Listener2 {
  void onEvent(SignalQueue enqueuedRequest);
  public void onClose();
}
