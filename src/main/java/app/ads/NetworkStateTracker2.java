/*
 * Registers a default-network callback so that a NetworkStateCallback can update this tracker.
 * With no ConnectivityManager, or below API 24, nothing is registered and capabilities stays null.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import app.measurement.StringDecoder;

public final class NetworkStateTracker2 {
  public NetworkCapabilities capabilities;

  public NetworkStateTracker2(
      ConnectivityManager connectivityManager) {
    // registerDefaultNetworkCallback exists only from API 24, so older devices return early.
    if (connectivityManager == null || Build.VERSION.SDK_INT < 24) {
      return;
    }

    try {
      connectivityManager.registerDefaultNetworkCallback(new NetworkStateCallback(this));
    } catch (RuntimeException e) {
      // If registration throws, capabilities is cleared under the class lock instead of failing
      // construction.
      synchronized (NetworkStateTracker2.class) {
        capabilities = null;
      }
    }
  }

  public static NetworkStateTracker2 create(
      Context context) {
    // A null context gives a null tracker rather than an exception.
    if(context == null) return null;
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));

    return new NetworkStateTracker2(connectivityManager);
  }
}
