/*
 * Caches one boolean SharedPreferences entry reached through LogState. The first getValue reads
 * the stored value, or the default if none is stored, and later reads return the cache. setValue
 * writes through and updates the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.checks.Checks;

public final class BooleanPreference {
  public final LogState preferences;
  public final String prefKey;
  public final boolean defaultValue;
  /**
   * Set on the first getValue; setValue leaves it unchanged, so a first getValue after a setValue
   * still reads SharedPreferences once.
   */
  public boolean loaded;
  public boolean cachedValue;

  public BooleanPreference(LogState preferences, String prefKey, boolean defaultValue) {
    this.preferences = preferences;
    Checks.checkNotEmpty(prefKey);
    this.prefKey = prefKey;
    this.defaultValue = defaultValue;
  }

  public final boolean getValue() {
    if (!loaded) {
      loaded = true;
      this.cachedValue = preferences.getSharedPreferences().getBoolean(this.prefKey, this.defaultValue);
    }
    return this.cachedValue;
  }

  public final void setValue(boolean value) {
    SharedPreferences.Editor editor = this.preferences.getSharedPreferences().edit();
    editor.putBoolean(this.prefKey, value);
    editor.apply();
    this.cachedValue = value;
  }
}
