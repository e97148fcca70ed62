/*
 * Relays each boolean to the controller's Handler as message code 1 with a boxed Boolean. The
 * value is then handled on that handler's thread.
 */
package app.playservices.internal;

import android.os.Handler;

public final class HandlerRelayListener implements ConditionalPropertyParcel.Listener {
  public final ConsentController controller;

  @Override
  public final void onValue(boolean value) {
    Handler handler = controller.handler;
    handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(value)));
  }

  public HandlerRelayListener(ConsentController controller) {
    this.controller = controller;
  }
}
