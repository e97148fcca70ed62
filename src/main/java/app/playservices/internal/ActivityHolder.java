/*
 * Holds one Activity that is checked non-null through Preconditions at construction and then stays
 * fixed in a final field.
 */
package app.playservices.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.measurement.StringDecoder;
import app.rpc.Preconditions;

public final class ActivityHolder {
  public final Activity activity;

  public ActivityHolder(@NonNull Activity activity) {
    Preconditions.checkNotNull(activity, StringDecoder.decodeString(""));
    this.activity = activity;
  }
}
