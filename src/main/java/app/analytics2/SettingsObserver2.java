/*
 * Sets the shared UrlPatterns.changed flag true on every content change notification, without a
 * handler.
 */
package app.analytics2;

import android.database.ContentObserver;

public final class SettingsObserver2 extends ContentObserver {
  public SettingsObserver2() {
    super(null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    UrlPatterns.changed.set(true);
  }
}
