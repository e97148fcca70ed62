/*
 * Runnable that catches a LifecycleCallback up to the lifecycle's current state by replaying its
 * events in order.
 */
package app.playservices.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleCallbackTask implements Runnable {
  public final LifecycleCallback callback;
  public final Adapter2 lifecycle;
  public final String key;

  @Override
  public final void run() {
    // At state 3 it replays onCreate, onStart and onResume, and at state 5 it replays all five.
    // onCreate gets the nested bundle saved under key, or null when there is no saved state.
    if (lifecycle.state > 0) {
      Bundle savedState = lifecycle.savedState;
      callback.onCreate(savedState != null ? savedState.getBundle(key) : null);
    }

    if (lifecycle.state >= 2) callback.onStart();
    if (lifecycle.state >= 3) callback.onResume();
    if (lifecycle.state >= 4) callback.onStop();
    if (lifecycle.state >= 5) callback.onDestroy();
  }

  public LifecycleCallbackTask(Adapter2 lifecycle, LifecycleCallback callback, String key) {
    this.lifecycle = lifecycle;
    this.callback = callback;
    this.key = key;
  }
}
