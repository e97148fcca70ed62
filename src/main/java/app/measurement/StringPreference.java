/*
 * Caches one string SharedPreferences entry reached through LogState. getValue reads it once, with
 * null as the default, and then returns the cache. setValue writes through with apply and updates
 * the cache.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.checks.Checks;

public final class StringPreference {
  public final LogState preferences;
  public final String prefKey;
  public boolean loaded;
  public String cachedValue;

  public StringPreference(LogState preferences, String prefKey) {
    this.preferences = preferences;
    Checks.checkNotEmpty(prefKey);
    this.prefKey = prefKey;
  }

  public final String getValue() {
    if (!loaded) {
      loaded = true;
      // A missing key gives null, which is cached like any other value until setValue replaces it.
      this.cachedValue = this.preferences.getSharedPreferences().getString(this.prefKey, null);
    }
    return this.cachedValue;
  }

  public final void setValue(String value) {
    SharedPreferences.Editor editor = this.preferences.getSharedPreferences().edit();
    editor.putString(this.prefKey, value);
    editor.apply();
    this.cachedValue = value;
  }
}
