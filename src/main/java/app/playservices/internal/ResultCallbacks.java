/*
 * ConsentStorage subclass that passes features, the enabled flag and mode to the super constructor
 * and also keeps a callback.
 */
package app.playservices.internal;

import app.apiutil.Feature;

public final class ResultCallbacks extends ConsentStorage {
  public final ConsentStorage.Callback callback;

  public ResultCallbacks(ConsentStorage.Callback callback, Feature[] features, boolean enabled, int mode) {
    super(features, enabled, mode);
    this.callback = callback;
  }
}
