/*
 * Pairs a required ConnectionResult with an int error code. A null result fails the precondition
 * check before either field is set.
 */
package app.playservices.internal;

import com.google.android.gms.common.ConnectionResult;

import app.rpc.Preconditions;

public final class ConnectionError {
  public final ConnectionResult connectionResult;
  public final int errorCode;

  public ConnectionError(ConnectionResult connectionResult, int errorCode) {
    Preconditions.checkNotNull(connectionResult);
    this.connectionResult = connectionResult;
    this.errorCode = errorCode;
  }
}
