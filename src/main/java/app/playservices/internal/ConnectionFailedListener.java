/*
 * Callback that receives the non-null ConnectionResult of a failed connection.
 */
package app.playservices.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
  void onConnectionFailed(@NonNull ConnectionResult connectionResult);
}
