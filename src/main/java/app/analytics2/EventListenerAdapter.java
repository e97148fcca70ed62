/*
 * Service-side listener stub that forwards each event to an EventCallback unchanged.
 */
package app.analytics2;

import android.os.Bundle;

import app.measurement.EventCallback;

public final class EventListenerAdapter extends ServiceStub {

  public final EventCallback callback;

  public EventListenerAdapter(EventCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestamp) {
    callback.onEvent(origin, name, params, timestamp);
  }

  @Override
  public final int identityHashCode() {
    // Uses the callback's identity hash, so adapters wrapping the same callback report the same
    // value.
    return System.identityHashCode(callback);
  }
}
